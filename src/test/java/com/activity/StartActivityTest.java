/*
 * Checks the start screen: how it looks on opening, and where each tile and menu item leads. A
 * fresh StartActivity is built through setup in the field initialisers for every test, and what it
 * starts is read from its ShadowActivity. The camera and gallery tests play the other app's part
 * by answering the recorded request with receiveResult. A result that fails, or comes before the
 * photo is written, must start nothing. A good one must start the editor with a file path in the
 * "img" extra.
 */
package com.activity;

import static com.activity.Screens.clickMenu;
import static com.activity.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * JUnit makes a new instance of this class for each test, so these fields and the screen are
     * rebuilt every time.
     */
    private final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
    private final StartActivity start = controller.get();
    private final ShadowActivity shadow = shadowOf(start);

    private String text(int id) {
        return ((TextView) start.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTitleInItsFontTilesAndPermissionRequest() {
        Toolbar toolbar = (Toolbar) start.findViewById(R.id.toolbar);
        TextView title = null;
        // The title is taken as the toolbar's TextView child; if there are several, the last one
        // wins, and with none, title stays null and the test fails at getText.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                title = (TextView) toolbar.getChildAt(i);
            }
        }
        assertEquals(start.getString(R.string.app_name), title.getText().toString());
        // Both probe paints copy the title's paint, so text size and other settings match and only
        // the typeface differs. The title's width must equal the asset font's width and differ
        // from the default typeface's width by more than 0.01.
        Paint font = new Paint(title.getPaint());
        font.setTypeface(Typeface.createFromAsset(start.getAssets(), "fonts/DancingScript-Regular.otf"));
        Paint plain = new Paint(title.getPaint());
        plain.setTypeface(Typeface.DEFAULT);
        assertEquals(font.measureText("PixelEffect"), title.getPaint().measureText("PixelEffect"), 0.01);
        assertNotEquals(plain.measureText("PixelEffect"), title.getPaint().measureText("PixelEffect"), 0.01);
        assertEquals("Camera", text(R.id.tvCamera));
        assertEquals("Gallery", text(R.id.tvGallery));
        assertEquals("More apps", text(R.id.tvappname));
        // Only the last permission request is kept, so all three permissions must be asked for in
        // one request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadow.getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void cameraPhotoOpensTheEditorOnceWritten() throws Exception {
        // The host's part: mounted storage holding DCIM/Camera, and a camera app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points public directories at the shadow's external storage root, so the DCIM/Camera
        // folder made next exists there.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers an app for the capture intent, so package manager queries for it find one.
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Sets up the FileProvider, so the content Uri handed out as EXTRA_OUTPUT can later be
        // opened for writing through the content resolver.
        Robolectric.setupContentProvider(FileProvider.class);

        start.findViewById(R.id.lout_camera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        shadow.clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(111, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.welsatra.schimmer.PixelEffect.provider", output.getAuthority());

        // A RESULT_OK that arrives before the camera has written anything must not start the
        // editor.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNull(shadow.getNextStartedActivity());

        byte[] photo = Files.readAllBytes(Screens.picture(40, 30, 0xFF00FF00).toPath());
        // Writes the photo through the same Uri, the way the camera app would.
        try (OutputStream out = start.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        // The system may recreate the screen while the camera app is open.
        ShadowActivity again = shadowOf(controller.recreate().get());
        again.receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = again.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor's file must hold exactly the bytes the camera wrote.
        assertArrayEquals(photo, Files.readAllBytes(new File(editor.getStringExtra("img")).toPath()));
    }

    @Test
    public void galleryPickIsCopiedIntoAFileOfTheApp() throws Exception {
        start.findViewById(R.id.lout_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.clearNextStartedActivities();
        assertEquals(222, pick.requestCode);
        // The request is a wrapper that carries the ACTION_PICK intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A file Uri that points at nothing starts no editor.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/missing.jpg"))));
        assertNull(shadow.getNextStartedActivity());

        byte[] photo = Files.readAllBytes(Screens.picture(30, 40, 0xFF0000FF).toPath());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver will return these bytes for this content Uri.
        shadowOf(start.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        File copy = new File(shadow.getNextStartedActivity().getStringExtra("img"));
        // The picked image is copied under the app's files dir, so the editor reads a file of its
        // own rather than the content Uri.
        assertTrue(copy.getPath().startsWith(start.getFilesDir().getPath()));
        assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void appTileOpensTheStorePage() {
        start.findViewById(R.id.lout_app).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package in the link comes from the start_app_packagename2 string resource.
        assertEquals("https://play.google.com/store/apps/details?id=" + start.getString(R.string.start_app_packagename2),
                store.getDataString());
    }

    @Test
    public void settingsShowTheSaveFolderAndGoBack() {
        clickMenu(start, "Settings");
        // The settings screen is built from the intent the menu item started.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadow.getNextStartedActivity())
                .setup().get();
        // The shown path includes the same folder that MainActivityTest saves into.
        assertTrue(((TextView) settings.findViewById(R.id.tv_save_path)).getText().toString()
                .contains(AppInfo.saveDirectoryPath));
        Screens.back(settings);
        // Toolbar back finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void giftGridOpensTheStorePageOfATile() {
        clickMenu(start, "More apps");
        ShadowActivity.IntentForResult gift = shadow.getNextStartedActivityForResult();
        assertEquals(1, gift.requestCode);
        DisplayBigThemeView grid = Robolectric.buildActivity(DisplayBigThemeView.class, gift.intent).setup().get();
        // Lets the grid bind its tiles before they are counted.
        idle();
        RecyclerView tiles = (RecyclerView) grid.findViewById(R.id.grid);
        // RecyclerView lays out only the visible items, so this count holds only while every app
        // tile fits on screen.
        assertEquals(AppInfo.appNames.length, tiles.getChildCount());
        assertEquals(AppInfo.appNames[1],
                ((TextView) tiles.getChildAt(1).findViewById(R.id.tvAppName)).getText().toString());
        Screens.tap(grid, R.id.grid, 1);
        // Tile 1's name and store package are both read at index 1, so AppInfo.appNames and
        // AppInfo.appPackages must line up by index.
        assertEquals("https://play.google.com/store/apps/details?id=" + AppInfo.appPackages[1],
                shadowOf(grid).getNextStartedActivity().getDataString());
    }
}
