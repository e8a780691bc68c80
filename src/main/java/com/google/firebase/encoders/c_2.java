package com.google.firebase.encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import i1.a_2;

/** Facilitates object encoding. */
public interface c_2 {
  /** Add a field with a given descriptor and a value that can be null to this object. */
  @NonNull
  c_2 e(@NonNull a_2 field, @Nullable Object value)
      throws IOException;

  /** Add a field with a given descriptor and a value of long primitive type to this object. */
  @NonNull
  c_2 b(@NonNull a_2 field, long value) throws IOException;

  /** Add a field with a given descriptor and a value of int primitive type to this object. */
  @NonNull
  c_2 a(@NonNull a_2 field, int value) throws IOException;

  /** Add a field with a given descriptor and a value of boolean primitive type to this object. */
  @NonNull
  c_2 f(@NonNull a_2 field, boolean value) throws IOException;
}
