/*
 * Fills every widget field of a HeaderViewHolder by finding its view id in a source through
 * ButterKnife's Finder, then casting it to the field's declared type, and later clears those same
 * fields. bind runs one required lookup and one cast per field, in the order the fields are
 * declared in the holder. unbind sets the same 35 fields back to null. A widget field added to the
 * holder therefore needs a matching pair of lines in bind and a matching null assignment in
 * unbind, or it stays unset.
 */
package dev.misaren.yell.ui.iroha.detail.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.briralin.widget.YGridView;
import dev.misaren.yell.R;

/**
 * The bound T may be HeaderViewHolder or any subclass. Fields are assigned directly, so they must
 * stay non-private and reachable from this package.
 */
public class HeaderViewHolder$$ViewBinder<T extends HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is whatever the finder searches; for the holder it is the root view given to
     * ButterKnife.bind. Each findRequiredView is a required lookup, and the quoted field
     * description is what names the missing field when an id cannot be found.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One temporary is reused for all lookups. Each result is consumed by the cast on the
        // following line before the next lookup overwrites it.
        View view;
        // The notification strip and its text come first, followed by the owner block: layout,
        // avatar, name, horoscope, blood type and school.
        view = finder.findRequiredView(source, R.id.yell_notification, "field 'mNotificationLayout'");
        target.mNotificationLayout = (ViewGroup) finder.castView(view, R.id.yell_notification, "field 'mNotificationLayout'");
        view = finder.findRequiredView(source, R.id.yell_notification_text, "field 'mNotificationView'");
        target.mNotificationView = (TextView) finder.castView(view, R.id.yell_notification_text, "field 'mNotificationView'");
        view = finder.findRequiredView(source, R.id.owner_info_layout, "field 'mOwnerInfoLayout'");
        target.mOwnerInfoLayout = (RelativeLayout) finder.castView(view, R.id.owner_info_layout, "field 'mOwnerInfoLayout'");
        view = finder.findRequiredView(source, R.id.owner_avatar, "field 'mOwnerAvatar'");
        target.mOwnerAvatar = (ImageView) finder.castView(view, R.id.owner_avatar, "field 'mOwnerAvatar'");
        view = finder.findRequiredView(source, R.id.owner_name, "field 'mOwnerNameView'");
        target.mOwnerNameView = (TextView) finder.castView(view, R.id.owner_name, "field 'mOwnerNameView'");
        view = finder.findRequiredView(source, R.id.owner_horoscope, "field 'mOwnerHoroscopeView'");
        target.mOwnerHoroscopeView = (TextView) finder.castView(view, R.id.owner_horoscope, "field 'mOwnerHoroscopeView'");
        view = finder.findRequiredView(source, R.id.owner_blood_type, "field 'mOwnerBloodTypeView'");
        target.mOwnerBloodTypeView = (TextView) finder.castView(view, R.id.owner_blood_type, "field 'mOwnerBloodTypeView'");
        view = finder.findRequiredView(source, R.id.owner_school, "field 'mOwnerSchoolView'");
        target.mOwnerSchoolView = (TextView) finder.castView(view, R.id.owner_school, "field 'mOwnerSchoolView'");
        // Title, address, location row and start time of the yell, each cast to the type the
        // holder's setYell writes into.
        view = finder.findRequiredView(source, R.id.yell_title, "field 'mYellTitleView'");
        target.mYellTitleView = (TextView) finder.castView(view, R.id.yell_title, "field 'mYellTitleView'");
        view = finder.findRequiredView(source, R.id.yell_addr, "field 'mYellAddrView'");
        target.mYellAddrView = (TextView) finder.castView(view, R.id.yell_addr, "field 'mYellAddrView'");
        view = finder.findRequiredView(source, R.id.yell_location_layout, "field 'mYellLocationLayout'");
        target.mYellLocationLayout = (ViewGroup) finder.castView(view, R.id.yell_location_layout, "field 'mYellLocationLayout'");
        view = finder.findRequiredView(source, R.id.yell_location, "field 'mYellLocationView'");
        target.mYellLocationView = (TextView) finder.castView(view, R.id.yell_location, "field 'mYellLocationView'");
        view = finder.findRequiredView(source, R.id.yell_time, "field 'mYellTimeView'");
        target.mYellTimeView = (TextView) finder.castView(view, R.id.yell_time, "field 'mYellTimeView'");
        // The five tag views are bound one by one here; the holder gathers them into a list
        // afterwards.
        view = finder.findRequiredView(source, R.id.tag1, "field 'mTag1View'");
        target.mTag1View = (TextView) finder.castView(view, R.id.tag1, "field 'mTag1View'");
        view = finder.findRequiredView(source, R.id.tag2, "field 'mTag2View'");
        target.mTag2View = (TextView) finder.castView(view, R.id.tag2, "field 'mTag2View'");
        view = finder.findRequiredView(source, R.id.tag3, "field 'mTag3View'");
        target.mTag3View = (TextView) finder.castView(view, R.id.tag3, "field 'mTag3View'");
        view = finder.findRequiredView(source, R.id.tag4, "field 'mTag4View'");
        target.mTag4View = (TextView) finder.castView(view, R.id.tag4, "field 'mTag4View'");
        view = finder.findRequiredView(source, R.id.tag5, "field 'mTag5View'");
        target.mTag5View = (TextView) finder.castView(view, R.id.tag5, "field 'mTag5View'");
        // Each optional detail has a container paired with the text inside it, so the holder can
        // hide the whole row or fill the text.
        view = finder.findRequiredView(source, R.id.yell_payment_layout, "field 'mYellPaymentLayout'");
        target.mYellPaymentLayout = (ViewGroup) finder.castView(view, R.id.yell_payment_layout, "field 'mYellPaymentLayout'");
        view = finder.findRequiredView(source, R.id.yell_payment, "field 'mYellPayment'");
        target.mYellPayment = (TextView) finder.castView(view, R.id.yell_payment, "field 'mYellPayment'");
        view = finder.findRequiredView(source, R.id.yell_cost_layout, "field 'mYellCostLayout'");
        target.mYellCostLayout = (ViewGroup) finder.castView(view, R.id.yell_cost_layout, "field 'mYellCostLayout'");
        view = finder.findRequiredView(source, R.id.yell_cost, "field 'mYellCost'");
        target.mYellCost = (TextView) finder.castView(view, R.id.yell_cost, "field 'mYellCost'");
        view = finder.findRequiredView(source, R.id.yell_team_type_layout, "field 'mYellTeamTypeLayout'");
        target.mYellTeamTypeLayout = (ViewGroup) finder.castView(view, R.id.yell_team_type_layout, "field 'mYellTeamTypeLayout'");
        view = finder.findRequiredView(source, R.id.yell_team_type, "field 'mYellTeamType'");
        target.mYellTeamType = (TextView) finder.castView(view, R.id.yell_team_type, "field 'mYellTeamType'");
        view = finder.findRequiredView(source, R.id.yell_team_require_layout, "field 'mYellTeamRequireLayout'");
        target.mYellTeamRequireLayout = (ViewGroup) finder.castView(view, R.id.yell_team_require_layout, "field 'mYellTeamRequireLayout'");
        view = finder.findRequiredView(source, R.id.yell_team_require, "field 'mYellTeamRequire'");
        target.mYellTeamRequire = (TextView) finder.castView(view, R.id.yell_team_require, "field 'mYellTeamRequire'");
        view = finder.findRequiredView(source, R.id.yell_info, "field 'mYellInfo'");
        target.mYellInfo = (TextView) finder.castView(view, R.id.yell_info, "field 'mYellInfo'");
        // The finish and join buttons must be Button instances in the layout, because the cast
        // targets that class.
        view = finder.findRequiredView(source, R.id.finish_yell, "field 'mFinishButton'");
        target.mFinishButton = (Button) finder.castView(view, R.id.finish_yell, "field 'mFinishButton'");
        view = finder.findRequiredView(source, R.id.join_yell, "field 'mJoinButton'");
        target.mJoinButton = (Button) finder.castView(view, R.id.join_yell, "field 'mJoinButton'");
        view = finder.findRequiredView(source, R.id.status_text, "field 'mStatusView'");
        target.mStatusView = (TextView) finder.castView(view, R.id.status_text, "field 'mStatusView'");
        view = finder.findRequiredView(source, R.id.status_image, "field 'mStatusImage'");
        target.mStatusImage = (ImageView) finder.castView(view, R.id.status_image, "field 'mStatusImage'");
        view = finder.findRequiredView(source, R.id.yell_image_text, "field 'mYellImageTextView'");
        target.mYellImageTextView = (TextView) finder.castView(view, R.id.yell_image_text, "field 'mYellImageTextView'");
        // The HTML content view must be a WebView in the layout, since the holder loads markup and
        // script into it.
        view = finder.findRequiredView(source, R.id.html_content, "field 'mHtmlContentView'");
        target.mHtmlContentView = (WebView) finder.castView(view, R.id.html_content, "field 'mHtmlContentView'");
        // The image grid is cast to the custom YGridView class, so the layout has to declare that
        // class and not a plain grid.
        view = finder.findRequiredView(source, R.id.yell_image_layout, "field 'mYellImageLayout'");
        target.mYellImageLayout = (YGridView) finder.castView(view, R.id.yell_image_layout, "field 'mYellImageLayout'");
        // Despite its layout-style id, blur_layout is cast to ImageView, so the view with that id
        // must be an image view.
        view = finder.findRequiredView(source, R.id.blur_layout, "field 'mBlurLayout'");
        target.mBlurLayout = (ImageView) finder.castView(view, R.id.blur_layout, "field 'mBlurLayout'");
    }

    /**
     * Drops the holder's references to every bound view, including the WebView. It leaves the
     * holder's own state alone, such as mTags, the adapter and the listener.
     */
    @Override
    public void unbind(T target) {
        target.mNotificationLayout = null;
        target.mNotificationView = null;
        target.mOwnerInfoLayout = null;
        target.mOwnerAvatar = null;
        target.mOwnerNameView = null;
        target.mOwnerHoroscopeView = null;
        target.mOwnerBloodTypeView = null;
        target.mOwnerSchoolView = null;
        target.mYellTitleView = null;
        target.mYellAddrView = null;
        target.mYellLocationLayout = null;
        target.mYellLocationView = null;
        target.mYellTimeView = null;
        target.mTag1View = null;
        target.mTag2View = null;
        target.mTag3View = null;
        target.mTag4View = null;
        target.mTag5View = null;
        target.mYellPaymentLayout = null;
        target.mYellPayment = null;
        target.mYellCostLayout = null;
        target.mYellCost = null;
        target.mYellTeamTypeLayout = null;
        target.mYellTeamType = null;
        target.mYellTeamRequireLayout = null;
        target.mYellTeamRequire = null;
        target.mYellInfo = null;
        target.mFinishButton = null;
        target.mJoinButton = null;
        target.mStatusView = null;
        target.mStatusImage = null;
        target.mYellImageTextView = null;
        target.mHtmlContentView = null;
        target.mYellImageLayout = null;
        target.mBlurLayout = null;
    }
}
