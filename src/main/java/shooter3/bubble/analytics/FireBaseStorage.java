/*
 * Downloads a named JSON file from the "jsons" folder of Firebase Storage into a temp file, then
 * parses it into a SalesCMSConfiguration. Its state lives in static fields shared by every
 * instance. The download listeners set the finished and success flags, and
 * getSalesCMSConfiguration parses the file the first time it is called after a successful
 * download. initStorage must run before getJsonFromFirebaseStorage, which needs the root reference
 * it sets.
 */
package shooter3.bubble.analytics;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import shooter3.bubble.main.BubbleShooterOriginal;
import shooter3.bubble.outsource.SalesCMSConfiguration;

public class FireBaseStorage {

    private FirebaseStorage firebaseStorage;
    private StorageReference storageRootRef;
    private StorageReference storageJsons;
    private StorageReference jsonRef;

    private String STORAGE_FOLDER_JSONS = "jsons";
    private boolean isEnable = true;

    /**
     * These flags are never reset, so after a new download starts they still show the previous
     * outcome until its listener runs.
     */
    public static boolean isDownloadFinished = false;
    public static boolean isDownloadSuccess = false;

    public static boolean isJsonParsed = false;

    /**
     * Overwritten by each download request, so parsing uses whichever file was set last.
     */
    public static File jsonFile;

    /**
     * Null until the first parse attempt. A failed parse leaves a new object with only the fields
     * that were set before the error.
     */
    public static SalesCMSConfiguration salesConfig;

    public void initStorage(BubbleShooterOriginal context) {
        firebaseStorage = FirebaseStorage.getInstance();
        storageRootRef = firebaseStorage.getReference();
    }

    public boolean isEnabled() {

        return isEnable;
    }

    public void getJsonFromFirebaseStorage(String jsonFileName) {
        storageJsons = storageRootRef.child(STORAGE_FOLDER_JSONS);
        jsonRef = storageJsons.child(jsonFileName + ".json");

        try {
            // The file name is the temp-file prefix. File.createTempFile requires it to be at
            // least three characters and otherwise throws IllegalArgumentException.
            jsonFile = File.createTempFile(jsonFileName, ".json");
        } catch (IOException e) {
            e.printStackTrace();
            // No download starts, and the flags keep their earlier values.
            return;
        }

        // The download runs asynchronously; the flags are set by the listeners when it ends
        jsonRef.getFile(jsonFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                isDownloadFinished = true;
                isDownloadSuccess = true;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                isDownloadFinished = true;
                isDownloadSuccess = false;
            }
        });

        // Logged right after the listeners are registered, so it shows the flags from before this
        // download ends.
        Log.d("dev_log","isDownloadFinished="+ isDownloadFinished + " isDownloadSuccess = "+ isDownloadSuccess);
    }

    public static void parseCMSConfigurationFromJson(File file){
        salesConfig = new SalesCMSConfiguration();
        StringBuilder jsonBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));

            String mLine;
            while ((mLine = reader.readLine()) != null) {
                jsonBuilder.append(mLine).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException ignored) {
            }
        }

        try{
            // A read error leaves the text partial or empty, which makes this constructor throw
            // and leaves isJsonParsed false.
            JSONObject obj = new JSONObject(jsonBuilder.toString());

            // Each getter throws on a missing key or a wrong type. The fields after that point
            // stay unset, and isJsonParsed stays false.
            salesConfig.setSale_id(obj.getString("sale_id"));
            salesConfig.setIs_valid(obj.getBoolean("is_valid"));
            salesConfig.setTime_zone(obj.getString("time_zone"));
            salesConfig.setStart_date(obj.getString("start_date"));
            salesConfig.setEnd_date(obj.getString("end_date"));
            salesConfig.setDuration(obj.getInt("duration"));
            salesConfig.setRepeat(obj.getBoolean("repeat"));
            salesConfig.setRepeat_type(obj.getInt("repeat_type"));
            salesConfig.setRepeat_counter(obj.getInt("repeat_counter"));
            salesConfig.setRepeat_on(obj.getInt("repeat_on"));
            salesConfig.setStore_percentage(obj.getInt("store_percentage"));

            isJsonParsed = true;

        } catch (JSONException  e) {
            e.printStackTrace();
        }


    }

    public static boolean getIsDownloadFinished(){
        return isDownloadFinished;
    }

    public static boolean getIsDownloadSuccess(){
        // Returns false until the file has been parsed, even after a successful download, so
        // getSalesCMSConfiguration has to run first.
        if(isJsonParsed)
            return isDownloadSuccess;
        else
            return false;
    }

    public static SalesCMSConfiguration getSalesCMSConfiguration(){
        // Parses once after a successful download. If parsing fails, isJsonParsed stays false, and
        // every later call parses again into a fresh object.
        if(!isJsonParsed && isDownloadFinished && isDownloadSuccess)
            parseCMSConfigurationFromJson(jsonFile);

        return  salesConfig;
    }

    public static void crashlyticsLog(String message){
    }
}
