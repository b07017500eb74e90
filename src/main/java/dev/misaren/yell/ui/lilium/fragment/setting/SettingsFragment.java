/*
 * Shows the settings screen and handles taps on its rows. onCreateView inflates the layout and
 * binds the fields with ButterKnife. init then makes the toolbar the action bar of the hosting
 * LiliumActivity, shows the app version, and registers this fragment as the click listener for
 * seven rows. onClick picks an action by the tapped view's id: a version check, the privacy
 * screen, a mail form, the dialer, two web pages, or log-off. update and logout each wrap a
 * SimpleCallback in a request object, and its execute call reports results back through onThread,
 * onResponse and onError.
 */
package dev.misaren.yell.ui.lilium.fragment.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import dev.briralin.ykit.StringEncrypt;
import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.AppVersionCallback;
import dev.misaren.yell.api.callback.LogOffCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.model.AppVersionApi;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.LiliumActivity;
import dev.misaren.yell.ui.lilium.fragment.BaseFragment;
import dev.misaren.yell.ui.lilium.fragment.SortableFragment;
import dev.misaren.yell.ui.login.LoginActivity;
import dev.misaren.yell.ui.privacy.PrivacyActivity;

import org.joda.time.DateTime;

import retrofit.RetrofitError;

import timber.log.Timber;

public class SettingsFragment extends BaseFragment implements SortableFragment , View.OnClickListener{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @BindString(R.string.setting)
    String mTitle;
    @Bind(R.id.version_layout)
    ViewGroup mVersionLayout;
    @Bind(R.id.app_version)
    TextView mVersionView;
    @Bind(R.id.privacy_layout)
    ViewGroup mPrivacyLayout;
    @Bind(R.id.privacy_setting)
    TextView mPrivacyView;
    @Bind(R.id.mod_info_layout)
    ViewGroup mModInfoLayout;
    @Bind(R.id.mod_info)
    TextView mModInfoView;
    @Bind(R.id.contact_layout)
    ViewGroup mContactLayout;
    @Bind(R.id.contact_us)
    TextView mContactView;
    @Bind(R.id.faq_layout)
    ViewGroup mFAQLayout;
    @Bind(R.id.faq)
    TextView mFAQView ;
    @Bind(R.id.agreement_layout)
    ViewGroup mAgreementLayout;
    @Bind(R.id.agreement)
    TextView mAgreementView;
    @Bind(R.id.quit_layout)
    ViewGroup mQuitLayout;
    @Bind(R.id.quit)
    TextView mQuitView;
    @BindString(R.string.mail_app_selection)
    String mMailSelect;

    /**
     * Static, so every instance writes the same slot, and the most recently initialised fragment's
     * id is the one kept. It is assigned in init.
     */
    public static int ID;
    /**
     * The builder is created in update's onThread and read again by the dialog shown on the UI
     * thread and by onResponse. Both fields therefore carry state between those callbacks.
     */
    private MaterialDialog.Builder dialogBuilder;
    private MaterialDialog dialog;

    /**
     * This is the value getWeight reports, 4.
     */
    private final int FRAGMENT_SORT = 4;
    public static final String TAG = "setting_fragment";

    public SettingsFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Bootstrap SettingsFragment.onCreateView");
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding has to happen before init, because init dereferences mToolbar and the row views,
        // which stay null until bind fills them.
        ButterKnife.bind(this, v);
        init();
        Timber.d("Bootstrap SettingsFragment.onCreateView completed");
        return v;
    }

    private void init(){
        Timber.d("Bootstrap SettingsFragment.init");
        // getId returns the fragment's container or layout id, which is 0 when the fragment was
        // added without one.
        ID = this.getId();
        ((LiliumActivity)getActivity()).setSupportActionBar(mToolbar);

        // This shows the local version name, the same string that update compares against the
        // server's latest version.
        mVersionView.setText(App.getAppVersionName());
        // All seven rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        mVersionLayout.setOnClickListener(this);
        mPrivacyLayout.setOnClickListener(this);
        mModInfoLayout.setOnClickListener(this);
        mContactLayout.setOnClickListener(this);
        mQuitLayout.setOnClickListener(this);
        mFAQLayout.setOnClickListener(this);
        mAgreementLayout.setOnClickListener(this);
        Timber.d("Bootstrap SettingsFragment.init completed");
    }

    /**
     * Opens a mail composer chooser whose body holds the user's id and a Key line. The Key is
     * StringEncrypt.encrypt applied to the session token concatenated with the current DateTime
     * string, so it differs on every call.
     */
    private void sendMail() {
        String[] receiver = {"service@app.example"};
        String[] subject = {"修改信息申请"};
        String cc = "cc";
        String body = "您在这里可以提出更换手机号、学校、年级等个人信息的申请\n" +
                "申请内容: \n" +
                "申请理由: \n" +
                "***以下内容请勿修改***\n" +
                "ID: " + L.getUid() + "\n" +
                "Key: " + StringEncrypt.encrypt(L.getToken() + DateTime.now().toString()) + "\n" ;

        // ACTION_SENDTO with a mailto Uri built from the first receiver limits the chooser to apps
        // that handle mailto links.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", receiver[0], null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject[0]);
        emailIntent.putExtra(Intent.EXTRA_CC, cc);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser is shown each time, titled with R.string.send_email_to_yell, even if a
        // default mail app exists.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_to_yell)));
    }

    /**
     * LoginActivity is started before the log-off request. Once the request returns, either way,
     * the stored session is dropped with L.logout and the current activity is finished.
     */
    private void logout(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        // Nothing is done on the worker-thread hook. All handling happens in onResponse and
        // onError.
        LogOffCallback logOffCallback = new LogOffCallback(new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {

            }

            @Override
            public void onResponse(Base response) {
                // The stored session is cleared before the activity is finished, so LoginActivity
                // does not find the old session.
                L.logout();
                // getActivity returns null once the fragment is detached.
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void onError(RetrofitError e) {
                // The error is shown first, using the quit row as its anchor view. Log-off still
                // proceeds locally. If the fragment is already detached, getActivity returns null
                // and the resulting NullPointerException is handed to ToolKits.p.
                L.alert(e, mQuitLayout);
                try {
                    L.logout();
                    getActivity().finish();
                } catch (NullPointerException ex) {
                    ToolKits.p(ex);
                }
            }
        });
        logOffCallback.execute();
    }

    /**
     * Asks the server for the latest version and shows either an up-to-date dialog or an update
     * prompt. onThread builds the dialog and posts its display to the UI thread through
     * App.getCurrentActivity. onResponse then updates the change log of a dialog that is already
     * shown, or shows the builder itself if no dialog exists yet.
     */
    public void update() {
        AppVersionCallback appVersionCallback = new AppVersionCallback(new SimpleCallback<AppVersionApi>() {
            @Override
            public void onThread(final AppVersionApi response) {
                // Dismissing the previous dialog stops repeated taps on the version row from
                // stacking several dialogs.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // 检测是否为最新版本
                if (App.getAppVersionName().equals(response.getLastAppVersion())) {
                    // The two version names are equal, so the dialog only reports the current
                    // version and its change log, with a single OK button.
                    dialogBuilder = new MaterialDialog.Builder(getContext())
                            .title(String.format(getResources().getString(R.string.version_now), response.getLastAppVersion()))
                            .content(response.changeLog)
                            .positiveText(R.string.OK);
                } else {
                    // This branch covers any other version string. For example, a local "1.2.0"
                    // against a server "1.2.1" lands here, and so does any other mismatch, since
                    // only exact string equality is tested.
                    dialogBuilder = new MaterialDialog.Builder(getContext())
                            .title(String.format(getResources().getString(R.string.update_title), response.getLastAppVersion()))
                            .content(response.changeLog)
                            .positiveText(R.string.update_now)
                            .negativeText(R.string.not_now)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    // "Not now" only closes the dialog through the default
                                    // behaviour.
                                    super.onNegative(dialog);
                                }

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // "Update now" opens a fixed download page through
                                    // ACTION_VIEW, which normally goes to the browser, rather than
                                    // installing anything itself.
                                    String url = "http://pan.baidu.com/s/example";
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                }
                            });
                }

                // 弹出dialog
                App.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dialogs must be shown from the main thread, so the Runnable assigns the
                        // shown dialog to the field there.
                        dialog = dialogBuilder.show();
                    }
                });

            }

            @Override
            public void onResponse(AppVersionApi response) {
                if (dialog != null) {
                    dialog.setContent(response.changeLog);
                } else {
                    dialog = dialogBuilder.content(response.changeLog).show();
                }
            }

            @Override
            public void onError(RetrofitError e) {
                // Failures of the version request are reported using the toolbar as the anchor
                // view.
                L.alert(e, mToolbar);
            }
        });
        appVersionCallback.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The inherited listener is cleared so that it no longer points at the host once the
        // fragment is detached.
        mListener = null;
    }

    /**
     * The show, hide and activity-resume hooks are left empty, so this screen does nothing on
     * those events.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // An id that matches none of these cases is ignored.
        switch (v.getId()){
            case R.id.version_layout:
                update();
                break;

            case R.id.privacy_layout:
                intent = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(intent);
                break;

            case R.id.mod_info_layout:
                sendMail();
                break;

            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // place the call.
            case R.id.contact_layout:
                startActivity(new Intent()
                        .setAction(Intent.ACTION_DIAL)
                        .setData(Uri.parse("tel:000 000 0000")));
                break;

            case R.id.faq_layout:
                // WebViewActivity reads the extras "title" and "url". The FAQ and agreement rows
                // differ only in those two values.
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", getString(R.string.faq))
                        .putExtra("url", "http://www.app.example/m/faq.html"));
                break;


            case R.id.agreement_layout:
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", getString(R.string.agreement))
                        .putExtra("url", "http://www.app.example/m/terms.html"));
                break;

            case  R.id.quit_layout:
                logout();
                break;
        }
    }

    /**
     * Returns the fixed value FRAGMENT_SORT, 4.
     */
    @Override
    public int getWeight() {
        return FRAGMENT_SORT;
    }

    /**
     * Returns the toolbar that init installed as the action bar. It is null before bind runs and
     * after unbind.
     */
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * mTitle is filled from R.string.setting during bind, so it is null if the view has not been
     * created yet.
     */
    @Override
    public String getTitle() {
        return mTitle;
    }
}
