/*
 * Persisted event record with its details, times, counts and participation state. Its helpers turn
 * int codes into localized text or color resources and decide whether the current user may view,
 * share or invite. Tags load lazily through YellToTag link rows and stay cached on the instance.
 * getLocationDetail starts a Baidu map POI detail search; its callback, onGetPoiDetailResult,
 * settles the caller's Deferred and disposes of the search, so each lookup is one start followed
 * by one callback. Equality and hashing both rest on the record id.
 */
package dev.misaren.yell.models;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import dev.briralin.db.YuiRecord;
import dev.briralin.db.dsl.Ignore;
import dev.briralin.db.dsl.Table;
import dev.briralin.ykit.ToolKits;
import dev.briralin.ykit.YuriTime;
import dev.misaren.yell.App;
import dev.misaren.yell.Config;
import dev.misaren.yell.R;
import dev.misaren.yell.models.sample.CategorySample;
import dev.misaren.yell.service.Deferred;
import dev.misaren.yell.service.L;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

@Table
public class Yell extends YuiRecord implements Comparable<Yell>, OnGetPoiSearchResultListener {
    // basic information
    public int cat = -1;
    public String manager = "";
    public String title = "";
    public String site = "";
    public String poiUid = "";
    /**
     * Starts at -1, which matches no STATUS_ constant, so getStatusText returns an empty string
     * and getStatusColorRes returns black_54 until the status is set.
     */
    public int status = -1;
    public String mimeMap = "";
    public String cost = "";
    public String content = "";
    public String program = "";
    public String require = "";
    public String contact = "";
    public String description = "";
    public int payment = 0;
    public String price = "";
    public int teamType = -1;
    public String link = "";
    public String cover = "";
    /**
     * Starts at -1, outside every JOIN_ constant, so every join check in the permission helpers
     * fails until it is set.
     */
    public int joinStatus = -1;
    // times
    public long createTime;
    public long startTime;
    public long endTime;
    public long modifiedTime;
    public int mimeBefore;
    public int mimeAfter;
    public int applyNum;
    public int weight;
    public int male;
    public int female;
    public int totalNum;
    public int type;
    public int top;
    /**
     * A direct ownership flag; isOwner also counts the current uid matching manager as ownership.
     */
    public boolean owner;
    // labels
    public int labels;
    @Ignore(nested = false)
    private List<Tag> tags;
    @Ignore(nested = true)
    public List<YellToTag> labelMaps;

    @Ignore(nested = false)
    public User user;
    @Ignore(nested = true)
    public List<User> joinList;

    public static final int I_PAY = 1;
    public static final int BOY_PAY = 2;
    public static final int ALL_PAY = 3;
    public static final int TEAM_BASKETBALL = 1;
    public static final int TEAM_FOOTBALL = 2;
    public static final int TEAM_GAME = 3;
    public static final int TEAM_SCHOLAR = 4;
    public static final int TEAM_WORK = 5;
    public static final int TEAM_CHESS = 6;
    public static final int TEAM_MUSIC = 7;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_READY = 1;
    public static final int STATUS_PLAN = 0;
    public static final int STATUS_CANCELED = 5;
    public static final int TYPE_IS_PUBLIC = 1;
    public static final int TYPE_NOT_PUBLIC = 0;
    public static final String RANGE_0_50 = "0 - 50";
    public static final String RANGE_50_100 = "50 - 100";
    public static final String RANGE_100_200 = "100 - 200";
    public static final String RANGE_200_PLUS = "200+";

    /**
     * Stored times are epoch milliseconds, wrapped in a Joda DateTime in the default time zone.
     */
    public DateTime getCreateTime() {
        return new DateTime(createTime);
    }

    public DateTime getStartTime() {
        return new DateTime(startTime);
    }

    public DateTime getEndTime() {
        return new DateTime(endTime);
    }

    public String getTimeLocated() {
        return YuriTime.getRelativeString(new DateTime(startTime));
    }

    public static final int JOIN_PENDING = 0;
    public static final int JOIN_CONFIRMED = 1;
    public static final int JOIN_REJECT = 2;
    public static final int JOIN_ABANDON = 3;
    @Deprecated
    public static final int JOIN_KICKED = 4;
    public static final int JOIN_NOT_YET = 5;

    /**
     * Cat codes 1 to 4 map to tag colors; any other code returns 0, meaning no color resource.
     */
    @Deprecated
    private static int getTagColor(int cat) {
        int color = 0;
        switch (cat) {
            case 1:
                color = R.color.tag_green;
                break;
            case 2:
                color = R.color.tag_purple;
                break;
            case 3:
                color = R.color.tag_red;
                break;
            case 4:
                color = R.color.tag_yellow;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * Requires getTags to have run first, because tags stays null until then. Appends only to the
     * in-memory list, without saving a link row.
     */
    public boolean addTag(Tag tag) {
        return tags.add(tag);
    }

    /**
     * Loads once. It fetches the link rows through getNestedData keyed on activityId and turns
     * each labelId into its Tag with get. Later calls return the same cached list, so links saved
     * afterwards are not picked up.
     */
    public List<Tag> getTags() {
        if (tags != null) {
            return tags;
        }
        tags = new ArrayList<>();
        List<YellToTag> links = this.getNestedData(YellToTag.class, "activityId");
        for (YellToTag a : links) {
            tags.add(get(Tag.class, String.valueOf(a.labelId)));
        }
        return tags;
    }

    @Deprecated
    public int getTagColor() {
        return getTagColor(cat);
    }

    /**
     * Same code-to-color scheme as getTagColor, using the theme primary colors; any code outside 1
     * to 4 returns 0.
     */
    @Deprecated
    private static int getTagColorLilium(int cat) {
        int color = 0;
        switch (cat) {
            case 1:
                color = R.color.theme_blue_primary;
                break;
            case 2:
                color = R.color.theme_green_primary;
                break;
            case 3:
                color = R.color.theme_red_primary;
                break;
            case 4:
                color = R.color.theme_yellow_primary;
                break;
            default:
                break;
        }
        return color;
    }

    @Deprecated
    public int getTagColorLilium() {
        return getTagColorLilium(cat);
    }

    /**
     * Only a top value of 1 counts as top.
     */
    public boolean isTop() {
        return top == 1;
    }

    /**
     * True when the owner flag is set or when L.getUid() equals manager.
     */
    public boolean isOwner() {
        return owner || L.getUid().equals(manager);
    }

    /**
     * Appends the stored cover to the configured host and the /leplay/cover/ path. An empty cover
     * still yields a URL ending in /cover/.
     */
    public String getCover() {
        return Config.getHost() + "/leplay/cover/" + cover;
    }

    /**
     * An unknown status, including the initial -1, gives an empty string.
     */
    public String getStatusText() {
        String statusText = "";
        Resources resources = App.getInstance().getResources();
        switch (status) {
            case STATUS_PLAN:
                statusText = resources.getString(R.string.status_plan);
                break;
            case STATUS_READY:
                statusText = resources.getString(R.string.status_ready);
                break;
            case STATUS_DONE:
                statusText = resources.getString(R.string.status_done);
                break;
            case STATUS_CANCELED:
                statusText = resources.getString(R.string.status_canceled);
                break;
            default:
                break;
        }
        return statusText;
    }

    /**
     * Colors follow the same status cases as getStatusText, with black_54 for any other value.
     */
    public int getStatusColorRes() {
        int color;
        switch (status) {
            case STATUS_PLAN:
                color = R.color.green_500;
                break;
            case STATUS_READY:
                color = R.color.yellow_900;
                break;
            case STATUS_DONE:
                color = R.color.blue_500;
                break;
            case STATUS_CANCELED:
                color = R.color.red_500;
                break;
            default:
                color = R.color.black_54;
                break;
        }
        return color;
    }

    /**
     * Any payment other than 1 to 3, including the default 0, reads as none_pay.
     */
    public String getPayment() {
        String paymentText;
        Resources resources = App.getInstance().getResources();
        switch (payment) {
            case I_PAY:
                paymentText = resources.getString(R.string.i_pay);
                break;
            case BOY_PAY:
                paymentText = resources.getString(R.string.boy_pay);
                break;
            case ALL_PAY:
                paymentText = resources.getString(R.string.all_pay);
                break;
            default:
                paymentText = resources.getString(R.string.none_pay);
                break;
        }
        return paymentText;
    }

    /**
     * An unknown team type, including the default -1, gives an empty string.
     */
    public String getTeamType() {
        String team;
        Resources resources = App.getInstance().getResources();
        switch (teamType) {
            case TEAM_BASKETBALL:
                team = resources.getString(R.string.team_basketball);
                break;
            case TEAM_FOOTBALL:
                team = resources.getString(R.string.team_football);
                break;
            case TEAM_GAME:
                team = resources.getString(R.string.team_game);
                break;
            case TEAM_SCHOLAR:
                team = resources.getString(R.string.team_scholar);
                break;
            case TEAM_WORK:
                team = resources.getString(R.string.team_work);
                break;
            case TEAM_CHESS:
                team = resources.getString(R.string.team_chess);
                break;
            case TEAM_MUSIC:
                team = resources.getString(R.string.team_music);
                break;
            default:
                team = "";
                break;
        }
        return team;
    }

    /**
     * One search per yell; each getLocationDetail call destroys and replaces it.
     */
    private PoiSearch mPoiSearch;
    /**
     * The Deferred that the next onGetPoiDetailResult settles; it is null between lookups.
     */
    private Deferred<PoiDetailResult> mPoiResultListener;

    /**
     * Does nothing, and never settles then, when poiUid is null or empty. Otherwise it destroys
     * any earlier search, starts a new one with this object as the listener, and stores then
     * before sending the request so the callback can reach it. A second call before the first
     * result arrives replaces both fields, so the earlier Deferred is dropped without being
     * settled.
     */
    public void getLocationDetail(Deferred<PoiDetailResult> then) {
        if (poiUid == null || poiUid.isEmpty()) {
            return;
        }
        if (mPoiSearch != null) mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mPoiResultListener = then;
        mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                .poiUid(poiUid));
    }

    /**
     * Takes the Category from CategorySample by the cat code, not from the database.
     */
    public Category getCategory() {
        return CategorySample.getCategory(cat);
    }

    /**
     * Images are viewable for the owner, for a confirmed joiner, or when the attached user has
     * strangerVisible set to 1. A null user closes only that last route.
     */
    public boolean isImageViewable() {
        Timber.d("user: " + (user != null));
        return isOwner() || joinStatus == JOIN_CONFIRMED || (user != null && user.strangerVisible == 1);
    }

    /**
     * Shareable only when the status is STATUS_DONE and the caller is the owner or a confirmed
     * joiner.
     */
    public boolean isShareable() {
        return (status == STATUS_DONE) && (isOwner() || joinStatus == JOIN_CONFIRMED);
    }

    /**
     * The status must equal STATUS_PLAN, which already rules out canceled. On top of that, the
     * caller must be the owner or have a pending, confirmed or not-yet join state. Example: status
     * 0 with joinStatus 2 (JOIN_REJECT) and no ownership gives false.
     */
    public boolean isInvitable() {
        boolean result = (status != STATUS_CANCELED) &&
                status == STATUS_PLAN && (
                isOwner() ||
                        joinStatus == JOIN_PENDING ||
                        joinStatus == JOIN_CONFIRMED ||
                        joinStatus == JOIN_NOT_YET
        );

        Timber.d("Boolean, " + id + ", status:" + status + ", joinStatus: " + joinStatus);
        return result;
    }

    @Override
    public int compareTo(@NonNull Yell yell) {
        // Orders by ascending id using the difference of the two ids cast to int. Example: ids 5
        // and 9 give -4, so 5 sorts first.
        return (int) (getId() - yell.getId());
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when it is the same instance, or another Yell with an equal id. Because instanceof
        // accepts subclasses, a TopYell with the same id also counts as equal.
        return this == obj || !(obj == null || !(obj instanceof Yell)) && (getId().equals(((Yell) obj).getId()));
    }

    @Override
    public int hashCode() {
        // Derived only from the id, so records that are equal by id also hash alike.
        return getId().hashCode() * 2;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Only logs the page number; list results never reach the stored Deferred.
        Timber.d("poi" + result.getCurrentPageNum());
    }

    /**
     * Settles the stored deferred once, then tears down this yell's search and clears both fields.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        Timber.d("PoiDetailResult" + result.getAddress());
        // Any error code other than NO_ERROR rejects the Deferred with an exception whose message
        // is the error name.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Timber.d("error: " + result.error.name());
            mPoiResultListener.reject(new Exception(result.error.name()));
        } else {
            Timber.d("detail: " + result.getUid() + ", " + result.getAddress());
            mPoiResultListener.resolve(result);
        }
        // A failure to destroy is logged and swallowed, so the two fields below are still cleared.
        try {
            mPoiSearch.destroy();
        } catch (Exception err) {
            ToolKits.p(err.getMessage());
        }
        // Clearing both fields lets the next getLocationDetail start with no leftover search.
        mPoiSearch = null;
        mPoiResultListener = null;
    }
}
