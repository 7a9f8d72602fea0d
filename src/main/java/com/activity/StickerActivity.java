/*
 * Lets the user place stickers on an image and save the result back over the same file. The path
 * arrives as the "img" extra, and the image is shown in a PhotoView inside a square container
 * sized to the screen width. Stickers are added as StickerView children of that container through
 * addSticker. Seven tabs, one per sticker set, swap the horizontal sticker list by building a new
 * StickerAdapter; stickerSets and stickerIcons share the same order. At most one sticker is
 * tracked as selected and in edit mode, and Apply clears edit mode before SaveImageTask draws the
 * container to a PNG and closes the screen.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.OverlayHelper;
import com.welsatra.schimmer.PixelEffect.R;
import com.welsatra.schimmer.PixelEffect.adapter.StickerAdapter;
import com.welsatra.schimmer.PixelEffect.model.StickerSet;
import com.welsatra.schimmer.PixelEffect.utils.AppInfo;
import com.sticker.view.widget.StickerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class StickerActivity extends AppCompatActivity {
    Toolbar toolbar;
    Bitmap bitmap;
    ArrayList<StickerSet> stickerSets;
    StickerPagerAdapter pagerAdapter;
    RecyclerView stickerGrid;
    ViewPager viewPager;
    RelativeLayout imageContainer;
    String imagePath;
    /**
     * Screen width in pixels, set by updateImageLayout; used for both sides of the container and
     * of each sticker.
     */
    int displayWidth;
    AVLoadingIndicatorView saveLoader;
    PhotoView photoView;
    LinearLayoutManager gridLayoutManager;
    private TabLayout tabLayout;
    /**
     * The sticker last put into edit mode; null until the first sticker is added.
     */
    private StickerView selectedSticker;
    /**
     * Stickers in the order they were added; onBringToTop moves one to the end.
     */
    private ArrayList<View> stickerViews;
    /**
     * Tab icons indexed by tab position. Their order matches the sticker sets built in initViews,
     * and there must be one per pager page.
     */
    private final int[] stickerIcons = new int[]{R.drawable.emoji_001, R.drawable.love_21, R.drawable.monster_01
    , R.drawable.sticker_type_01, R.drawable.sticker_type_02,R.drawable.sticker_type_03, R.drawable.sticker_type_04};
    /**
     * Switches edit mode off on the previous selection before switching it on for the new sticker,
     * so only one sticker is in edit mode at a time.
     */
    private void setSelectedSticker(StickerView selectedSticker) {
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
        this.selectedSticker = selectedSticker;
        selectedSticker.setInEdit(true);

    }
    /**
     * Clears edit mode on the current selection, whatever view is passed in. The field keeps
     * pointing at that sticker, so a later selection still switches it off.
     */
    private void deselectSticker(StickerView selectedSticker) {
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
    }

    /**
     * Draws the rl_img container, photo plus stickers, into a bitmap and writes it as PNG over the
     * file at imagePath, then asks the media scanner to index it. Returns null when the file cannot
     * be written. It draws views, so it runs on the main thread.
     */
    private File saveImage() {
        // The save directory from AppInfo is created if it is missing.
        String path = AppInfo.saveDirectoryPath;
        File mediaStorageDir = new File(path);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        RelativeLayout container = (RelativeLayout) findViewById(R.id.rl_img);
        // The bitmap matches the container's laid-out size, e.g. 1080 by 1080 on a 1080-pixel-wide
        // screen. A zero width or height from a container not yet laid out makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // Drawing the container renders the photo and each sticker child over it at their current
        // positions.
        container.draw(canvas);
        File file = new File(imagePath);
        // The existing image is deleted and the PNG is written under the same path, so the
        // caller's file ends up holding the edited image.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails. PNG is lossless, so the quality value of
            // 100 has no effect.
            if (!b.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // From KitKat a scan request is sent for the external storage root; earlier versions get a
        // media-mounted broadcast instead. Either way the saved file is then scanned on its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getAbsolutePath()))));
        return file;
    }
    public void initViews() {
        // The path is read first because the bitmap, the sticker list adapters and the save all
        // depend on it.
        imagePath = getIntent().getStringExtra("img");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        int toolbarCount = toolbar.getChildCount();
        for (int i = 0; i < toolbarCount; i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Typeface topTypeface = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                // Matches the title view by its text before setTitle below changes it.
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(topTypeface);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Sticker");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppInfo.handleBackNavigation(StickerActivity.this);

            }
        });
        stickerSets = new ArrayList<StickerSet>();

        // Sticker sets in the same order as the tab icons
        for (int i = 0; i < 7; i++) {
            StickerSet stickerSet = new StickerSet();
            if (i == 0){
                stickerSet.setStickers(AppInfo.emojiStickers);
            }
            else if (i == 1){
                stickerSet.setStickers(AppInfo.loveStickers);
            }else if (i == 2){
                stickerSet.setStickers(AppInfo.monsterStickers);
            }else if (i == 3){
                stickerSet.setStickers(AppInfo.stickerType1);
            }else if (i == 4){
                stickerSet.setStickers(AppInfo.stickerType2);
            }else if (i == 5){
                stickerSet.setStickers(AppInfo.stickerType3);
            }else if (i == 6){
                stickerSet.setStickers(AppInfo.stickerType4);
            }

            stickerSets.add(stickerSet);
        }


        photoView = (PhotoView) findViewById(R.id.iv_photo);
        saveLoader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        imageContainer = (RelativeLayout) findViewById(R.id.rl_img);
        // decodeFile returns null when the file cannot be decoded, which leaves the photo view
        // empty.
        bitmap = BitmapFactory.decodeFile(imagePath);
        photoView.setImageBitmap(bitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Has to run before any sticker is added, since it sets displayWidth and the container's
        // square size.
        updateImageLayout();
        setupTabs();

        stickerGrid = (RecyclerView) findViewById(R.id.grid);
        gridLayoutManager = new LinearLayoutManager(getApplicationContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerGrid.setLayoutManager(gridLayoutManager);
        // Starts with set 0, matching the tab selected by default.
        stickerGrid.setAdapter(new StickerAdapter(StickerActivity.this, stickerSets.get(0).getStickers(), imagePath));
        stickerViews = new ArrayList<>();

        // Tapping the photo itself ends editing of the selected sticker.
        photoView.setOnPhotoTapListener(new PhotoTapListener());

    }

    /**
     * Adds the drawable as a new sticker covering the whole square container, appends it to
     * stickerViews and makes it the selected sticker.
     */
    public void addSticker(int stickerId) {
        final StickerView imageView = new StickerView(this);

        imageView.setImageResource(stickerId);
        imageView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Deleting removes the sticker from both the tracking list and the container.
                stickerViews.remove(imageView);
                imageContainer.removeView(imageView);
            }

            @Override
            public void onEdit(StickerView view) {
                // Moves edit mode from the current selection to the sticker being edited;
                // selectedSticker is already set here because addSticker selects each new sticker.
                selectedSticker.setInEdit(false);
                selectedSticker = view;
                selectedSticker.setInEdit(true);

            }

            @Override
            public void onBringToTop(StickerView view) {

                // Moves the sticker to the end of the list
                int currentIndex = stickerViews.indexOf(view);
                if (!(currentIndex == stickerViews.size() - 1)) {
                    View v = stickerViews.remove(currentIndex);
                    stickerViews.add(stickerViews.size(), v);
                }
            }

        });

        // Each sticker is displayWidth square, the same size as the container, e.g. 1080 by 1080.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayWidth,
                displayWidth);
        imageContainer.addView(imageView, layoutParams);

        stickerViews.add(imageView);
        setSelectedSticker(imageView);
    }

    public void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With seven pages, a limit of seven on each side keeps every page alive, so the pager
        // never has to destroy one.
        viewPager.setOffscreenPageLimit(7);
        pagerAdapter = new StickerPagerAdapter(getApplicationContext(), stickerSets);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            // setupWithViewPager creates one tab per adapter page, seven in all; each tab then
            // gets its icon view in the loop below.
            tabLayout.setupWithViewPager(viewPager);
            for (
                    int i = 0;
                    i < tabLayout.getTabCount();
                    i++)

            {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = pagerAdapter.createTabView(i);
                    tab.setCustomView(view);
                }
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Positions 0 to 6 select the sticker set with the same index.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    showStickerSet(0);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    showStickerSet(1);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    showStickerSet(2);
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    showStickerSet(3);
                } else if (tabLayout.getSelectedTabPosition() == 4) {
                    showStickerSet(4);
                } else if (tabLayout.getSelectedTabPosition() == 5) {
                    showStickerSet(5);
                } else if (tabLayout.getSelectedTabPosition() == 6) {
                    showStickerSet(6);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Supplies the page count and tab icons for the pager. The pages carry no views, because
     * instantiateItem returns null; the sticker list below the tabs shows the selected set.
     */
    private class StickerPagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<StickerSet> stickerSets;
        /**
         * Must equal the lengths of stickerIcons and stickerSets, since tab positions index both.
         */
        public final int pageCount = 7;

        public StickerPagerAdapter(Context context,
                                   ArrayList<StickerSet> stickerSets) {

            this.context = context;
            this.stickerSets = stickerSets;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page counts as its own view only by identity.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            throw new UnsupportedOperationException("Required method destroyItem was not overridden");
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Forwards to the View overload, which throws UnsupportedOperationException.
            destroyItem((View) container, position, object);

        }

        /**
         * Inflates the custom tab layout with the icon for this position; position must be between
         * 0 and 6.
         */
        public View createTabView(final int position) {
            View view = LayoutInflater.from(StickerActivity.this).inflate(R.layout.custom_sticker, null);
            ImageView img = (ImageView) view.findViewById(R.id.Icon);
            img.setImageResource(stickerIcons[position]);
            return view;
        }


    }

    public void showStickerSet(int position) {
        // Replaces the adapter rather than updating it, passing the chosen set and the image path.
        stickerGrid.setAdapter(new StickerAdapter(StickerActivity.this, stickerSets.get(position).getStickers(), imagePath));
    }

    public void updateImageLayout() {

        // Sizes the container as a square of the screen width below the toolbar, with top and
        // bottom margins from dimens; e.g. a 1080-pixel-wide display gives a 1080 by 1080
        // container.
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth,
                displayWidth);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        params.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        imageContainer.setLayoutParams(params);

    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            deselectSticker(selectedSticker);


        }

    }
    public void showOverlay() {
        // Called from onCreate once initViews has built the screen.
        new OverlayHelper(this).show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_sticker);
        initViews();
        showOverlay();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.iv_apply) {
            // Ends edit mode first, so the selected sticker is drawn like the others into the
            // saved image.
            deselectSticker(selectedSticker);
            new SaveImageTask().execute();
            return true;
        }
        // Every item is reported as consumed, handled or not.
        return true;
    }

    /**
     * Shows the loader, then saves on the main thread, hides the loader and closes with
     * RESULT_OK, or stays open and says so when the save failed. The Bitmap result is always null.
     */
    public class SaveImageTask extends AsyncTask<String, String, Bitmap> {
        /**
         * Before starting background thread
         * Show the loading indicator
         */
        @Override
        protected void onPreExecute() {
            // The loader appears before the task runs; onSaveFinished hides it once the save
            // attempt is over.
            saveLoader.show();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            return saveImageInBackground(args);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onSaveFinished(result);
        }

        /**
         * Leaves the save to onSaveFinished, because drawing the views must happen on the main
         * thread
         */
        protected Bitmap saveImageInBackground(String... args) {

            return null;
        }

        /**
         * After completing background task
         * Saves the edited image, hides the loader and closes the screen
         */
        protected void onSaveFinished(Bitmap result) {

            File saved = saveImage();
            saveLoader.hide();
            if (saved == null) {
                Toast.makeText(StickerActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // RESULT_OK tells the caller that the file at its path now holds the edited image.
            setResult(RESULT_OK);
            finish();
        }
    }
}
