/*
 * Fetches one page of yells for a category, narrowed by a YellLoader.Filter. The constructor
 * copies the filter's school id, tag id or date range into plain fields according to filter.type.
 * Both sign and onRequest then send every filter field, so unused ones go out as 0. Results pass
 * through cb.onThread on the request thread and reach cb's response handler via
 * runResponseOnUiThread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.YellListApi;
import dev.misaren.yell.service.YellLoader;

import retrofit.RetrofitError;

/**
 * <p>获取指定分类表白墙</p>
 * <br>
 */

public class GetYellListCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, YellListApi> {

  /**
   * Fixed page size sent as n by both sign and onRequest.
   */
  public static final int NUM = 50;

  private final String CATEGORY = "cat";
  private final String PAGE = "p";
  private final String ORDER_BY = "o";
  private final String NUMBER = "n";
  private final String SCHOOL = "school";
  private final String TAG = "label";
  private final String START_DATE = "stime";
  private final String END_DATE = "etime";

  // filled from the filter type
  private int school = 0;
  private int tag = 0;
  private long startDate = 0;
  private long endDate = 0;

  // filter
  private YellLoader.Filter filter;
  private int page;

  private SimpleCallback<YellListApi> cb;

  /**
   * @param filter Filter param
   * @param page page
   * @param cb callback
   */
  public GetYellListCallback(YellLoader.Filter filter, int page, SimpleCallback<YellListApi> cb) {
    this.filter = filter;
    this.page = page;
    this.cb = cb;
    // A null filter throws a NullPointerException here, because checkFilter switches on
    // filter.type.
    checkFilter(this.filter);
  }

  /**
   * @param filter Filter param
   * @param cb callback
   */
  public GetYellListCallback(YellLoader.Filter filter, SimpleCallback<YellListApi> cb) {
    // Starts at page 1.
    this(filter, 1, cb);
  }

  /**
   * Only the branch matching filter.type is filled. For example, a SCHOOL filter whose school id
   * is 3 leaves school=3, with tag, startDate and endDate still 0. Dates are sent as the
   * millisecond values from getMillis.
   */
  private void checkFilter(YellLoader.Filter filter) {
    switch (filter.type) {
      case SCHOOL:
        this.school = filter.school.getId().intValue();
        break;
      case TAG:
        this.tag = filter.getTag().getId().intValue();
        break;
      case DATE:
        this.startDate = filter.startDate.getMillis();
        this.endDate = filter.endDate.getMillis();
        break;
      // Any other type adds no filter fields, so all four stay 0.
      default:
        break;
    }
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen
        .append(CATEGORY, filter.getCategoryId())
        .append(PAGE, page)
        .append(SCHOOL, school)
        .append(TAG, tag)
        .append(START_DATE, startDate)
        .append(END_DATE, endDate)
        .append(ORDER_BY, filter.getSort())
        .append(NUMBER, NUM);
  }

  @Override
  public YellListApi onRequest(RequestInterface cmd) {
    YellListApi result =
        cmd.getYellList(getQMap(), filter.getCategoryId(), filter.getSort(), startDate, endDate, tag, school, page, NUM);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(YellListApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "get_yell_list_callback";
  }
}
