/*
 * Hosts the yell detail fragment and acts as its OnYellSelectListener, passing most actions
 * straight to that fragment. It also handles image picks. A SELECT_PICTURE result goes through a
 * storage permission check on Android M and later, and mUri holds the URI while the permission
 * dialog is open. The resolved file is then handed back to the fragment. The yell to show is found
 * in the local tables by the id in the launching intent.
 */
package dev.misaren.yell.ui.iroha.detail;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.umeng.analytics.MobclickAgent;

import dev.briralin.db.YuiRecord;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.JoinInfo;
import dev.misaren.yell.models.TopYell;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.ui.iroha.detail.fragment.YellDetailIrohaMainFragment;

import java.io.File;

import timber.log.Timber;

public class YellDetailIrohaActivity extends AppCompatActivity
        implements OnYellSelectListener {
    /**
     * Intent extra keys read by getYell; YELL_ID is required, and YELL_CAT defaults to 111.
     */
    public static final String YELL_ID = "yell_id";
    public static final String YELL_CAT = "yell_cat";
    /**
     * The request code that onActivityResult must match before it treats a result as a picked
     * image.
     */
    public static final int SELECT_PICTURE = 1000;

    private YellDetailIrohaMainFragment mFragment;
    private Toolbar mToolbar;
    private final int MY_PERMISSIONS_REQUEST_READ_FILE = 100;
    private Uri mUri;
    /**
     * Starts as an empty User, so getYellManager returns a non-null value even before
     * setYellManager is called.
     */
    private User mUser = new User();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.IrohaTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yell_detail_iroha);
        // Looked up right after setContentView; every forwarding method below depends on this
        // lookup succeeding.
        mFragment = (YellDetailIrohaMainFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.setCurrentActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE){
                Uri selectedImageUri = data.getData();
                requestPermission(selectedImageUri);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bottom sheet; it leaves the screen only when no sheet is
        // showing.
        if (mFragment.getBottomSheet().isSheetShowing()) {
            mFragment.getBottomSheet().dismissSheet();
        } else {
            super.onBackPressed();
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission(Uri uri) {
        // Below M, permissions are granted at install time, so the file is read at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            uploadFile(uri);
        } else {
            // Kept so that onRequestPermissionsResult can finish the upload after the user
            // answers.
            mUri = uri;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Timber.d("Explain to the user why we need to read the contacts");
                }

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_FILE);

            } else {
                uploadFile(uri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_FILE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mUri != null) {
                        uploadFile(mUri);
                    }

                }
                // If the request is denied or cancelled, nothing happens and the picked image is
                // dropped.
                return;
            }
        }
    }

    /**
     * Resolves the content URI to a file path through the MediaStore DATA column. Only the first
     * row is read; without a cursor, row or path the URI's own path is the file. The file and the
     * URI both go to the fragment.
     */
    private void uploadFile(Uri uri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor actualImageCursor = this.getContentResolver().query(uri,filePathColumn, null, null, null);
        String imgPath = null;
        if (actualImageCursor != null) {
            // The index is looked up under the Files DATA name, which is the same column name as
            // the Images DATA column that was requested.
            int columnIndex = actualImageCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            if (columnIndex >= 0 && actualImageCursor.moveToFirst())
                imgPath = actualImageCursor.getString(columnIndex);
            actualImageCursor.close();
        }
        File file = new File(imgPath == null ? uri.getPath() : imgPath);
        mFragment.receiveImg(file, uri);
    }

    @Override
    public Yell getYell() {
        Intent i = getIntent();
        // The intent must carry extras; a missing YELL_ID reads as 0.
        int yid = i.getExtras().getInt(YELL_ID);
        int cat = i.getExtras().getInt(YELL_CAT, 111);
        Yell result;
        try {
            // Lookup order is the Yell table, then TopYell, then a blank Yell holding only the id
            // and category. An empty result list shows up as an IndexOutOfBoundsException from
            // get(0).
            result = YuiRecord.find(Yell.class, "id = ?", String.valueOf(yid)).get(0);
        } catch (IndexOutOfBoundsException e) {
            Timber.d("cannot find yell id = " + yid);
            try {
                result = YuiRecord.find(TopYell.class, "id = ?", String.valueOf(yid)).get(0);
            } catch (IndexOutOfBoundsException e1) {
                result = new Yell();
                // For example, id 42 with no stored row gives a new Yell with id 42 and cat 111,
                // unless YELL_CAT was passed.
                result.setId((long)yid);
                result.cat = cat;
            }
        }
        return result;
    }

    @Override
    public void setTitle(String title) {
        mFragment.setTitle(title);
    }

    /**
     * Makes the given toolbar the action bar with an up arrow and stores it for getToolbar, which
     * returns null until this is called.
     */
    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar = toolbar;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void cancelYell() {
        mFragment.cancelYell();
    }

    @Override
    public void finishYell() {
        mFragment.finishYell();
    }

    @Override
    public void joinYell() {
        mFragment.joinYell();
    }

    @Override
    public void updateJoinList() {
        mFragment.updateJoinList();
    }

    @Override
    public void showBottomSheet(JoinInfo item) {
        mFragment.showBottomSheet(item);
    }

    @Override
    public void setYellManager(User user) {
        mUser = user;
    }

    @Override
    public User getYellManager() {
        return mUser;
    }
}
