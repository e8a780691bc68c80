/*
 * Declares three accessors: a nullable InputStream, a required String and a nullable a0_2.d_2.b_2
 * value.
 */
package com.google.firebase.crashlytics.internal.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import y0.a0_2;

interface y_2 {

  @Nullable
  InputStream b();

  @NonNull
  String a();

  @Nullable
  a0_2.d_2.b_2 c();
}
