/*
 * Offers three entry points: the camera, the gallery picker and a store link. A camera or gallery
 * image is forwarded to MainActivity as a plain file path in the "img" extra. On Android M and
 * later, runtime permissions for storage and camera are requested once the views are set up. The
 * camera path depends on shared state: createImageFile stores the target in imagePath before the
 * camera launches, onSaveInstanceState and onCreate carry it across recreation, and
 * onActivityResult reads it back under request code 111. Gallery results arrive under 222 and are
 * resolved to a file through ImageUtils.
 */
package com.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {
    Bitmap bitmap;
    /**
     * Camera target as a "file:" URI string; set by createImageFile, saved across recreation and
     * read back for request code 111.
     */
    String imagePath;
    File selectedFile;
    LinearLayout cameraLayout, galleryLayout, appLayout;
    Toolbar toolbar;
    TextView cameraText, galleryText, appNameText;

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermission(List<String> listPermissionsNeeded, String requiredPermission) {
        if (checkSelfPermission(requiredPermission)
                != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(requiredPermission);
            if (!shouldShowRequestPermissionRationale(requiredPermission)) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions()
    {
        List<String> missingPermissionsErrors = new ArrayList<String>();
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if (!checkPermission(listPermissionsNeeded, Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            missingPermissionsErrors.add("Read Storage");
        }

        if (!checkPermission(listPermissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            missingPermissionsErrors.add("Write Storage");
        }

        if (!checkPermission(listPermissionsNeeded, Manifest.permission.CAMERA))
        {
            missingPermissionsErrors.add("Camera");
        }


        // Nothing is requested when all three are granted; otherwise both branches make the same
        // request.
        if (listPermissionsNeeded.size() > 0) {
            if (missingPermissionsErrors.size() > 0) {

                String[] asArray = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
                requestPermissions(asArray, 124);
            } else {
                String[] asArray = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
                requestPermissions(asArray, 124);
            }
        }

    }

    /**
     * Launches a camera app to write a full-size photo into a new file in DCIM/Camera; the result
     * comes back to onActivityResult as request code 111.
     */
    private void takePicture() throws IOException {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempImageFile = null;
        // resolveActivity is null when no installed app handles image capture, and then nothing
        // happens.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {


                try {
                    tempImageFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // A file that could not be created ends the attempt silently, since the camera
                // would have nowhere to write.
                if (tempImageFile == null) {
                    return;
                }

            // The camera app is given a content URI from the FileProvider whose authority is this
            // package name plus ".provider"; that authority has to match a provider the app
            // declares, or getUriForFile throws.
            Uri tempImageUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", tempImageFile);

            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // Grants read and write access on the URI to each app that can handle the capture
            // intent, so whichever one the user picks can write the photo.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, tempImageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // With EXTRA_OUTPUT the camera saves the image to this URI instead of returning a
            // thumbnail in the result data.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            startActivityForResult(cameraIntent, 111);
        }
    }

    /**
     * Creates an empty file in the public DCIM/Camera folder and records its path in imagePath.
     * File.createTempFile inserts a generated number between prefix and suffix, giving a name such
     * as temp1234567.jpg, and throws IOException if the file cannot be created there.
     */
    private File createImageFile() throws IOException {
        // Create an image file name

        File image = null;

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Camera");
                image = File.createTempFile(
                        "temp",  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );
                // The "file:" prefix lets onActivityResult parse it with Uri.parse and get the
                // plain path back from getPath.
                imagePath = "file:" + image.getAbsolutePath();

        return image;
    }

    /**
     * Binds and styles the views and requests missing permissions on M and later. Click listeners
     * are attached last because they use the layouts bound here.
     */
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        int toolbarCount = toolbar.getChildCount();
        for (int i = 0; i < toolbarCount; i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Typeface topTypeface = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                // The title view is found by matching its text to the activity title, so this loop
                // has to run before setTitle below changes that text.
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(topTypeface);
                    textView.setTextSize(30);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(getResources().getString(com.wang.avi.R.string.app_name));

        cameraLayout = (LinearLayout) findViewById(R.id.lout_camera);
        galleryLayout = (LinearLayout) findViewById(R.id.lout_gallery);
        appLayout = (LinearLayout) findViewById(R.id.lout_app);
        cameraText = (TextView) findViewById(R.id.tvCamera);
        galleryText = (TextView) findViewById(R.id.tvGallery);
        appNameText = (TextView) findViewById(R.id.tvappname);

        Typeface topTypeface = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");

        cameraText.setTypeface(topTypeface);
        galleryText.setTypeface(topTypeface);
        appNameText.setTypeface(topTypeface);

        // Runtime permissions exist only from Android M; earlier versions grant them at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        }
        setClickListeners();
    }

    public void setClickListeners() {
        appLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page for the package named by start_app_packagename2 in whatever
                // app handles the link.
                String url = "https://play.google.com/store/apps/details?id=" +
                        getResources().getString(R.string.start_app_packagename2);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    takePicture();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Picks from the shared image collection through a chooser; the result comes back
                // as request code 222.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, (MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                photoPickerIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), 222);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {

            Intent intent = new Intent(this, MainActivity.class);
            File file = null;
            if (requestCode == 111) {

                try {
                    // imagePath may have been restored in onCreate if this screen was recreated
                    // while the camera was open.
                    Uri imageUri = Uri.parse(imagePath);
                    file = new File(imageUri.getPath());

                    try (InputStream ims = new FileInputStream(file)) {

                        // Opening and reading the stream checks that the camera wrote the file
                        // (createImageFile made it empty); when it is missing or empty, nothing
                        // is launched.
                        if (ims.read() == -1) {
                            return;
                        }

                    } catch (FileNotFoundException e) {

                        return;
                    }
                    // Indexes the new photo so it shows up in gallery apps; nothing waits for the
                    // scan to finish.
                    MediaScannerConnection.scanFile(StartActivity.this,
                            new String[]{imageUri.getPath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {

                                }
                            });

                    // MainActivity receives the plain absolute path, not the "file:" form.
                    intent.putExtra("img", file.getAbsolutePath());
                    startActivityForResult(intent, 4);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 222) {
                // The picker returns a URI, which ImageUtils turns into a File. If that throws or
                // yields null, the exception is printed and nothing is launched.
                Uri imageUri = data.getData();
                try {

                    selectedFile = ImageUtils.getFileFromUri(this, imageUri);
                    intent.putExtra("img", selectedFile.getAbsolutePath());
                    startActivityForResult(intent, 4);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                // Request code 2 closes this screen with RESULT_OK when result data is present,
                // passing success back to whatever started it.
                if (data != null) {
                    setResult(RESULT_OK);
                    finish();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file, kept by onSaveInstanceState in case the system recreated this screen
        // while the camera app was open.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        setContentView(R.layout.activity_start);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target so a recreated activity can still locate the photo.
        outState.putString("imagePath", imagePath);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // An exception from recycling, such as when bitmap is null, is printed, so
            // super.onDestroy still runs.
            bitmap.recycle();
            bitmap = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.iv_setting) {
            Intent setting = new Intent(StartActivity.this, SettingActivity.class);
            startActivity(setting);
            return true;
        } else if (id == R.id.iv_gift) {
            Intent themeIntent = new Intent(StartActivity.this, DisplayBigThemeView.class);
            // The theme screen is started for a result under request code 1.
            startActivityForResult(themeIntent, 1);
            return true;
        }
        // Every item is reported as consumed, handled or not.
        return true;
    }
}
