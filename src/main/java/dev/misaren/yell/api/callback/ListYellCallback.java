/*
 * Fetches a page of yells for a category and sort order through listYell. Category, page, order
 * and the fixed count of 50 are signed under cat, p, o and n, and onRequest passes them to
 * listYell in that same order. The result goes to cb.onThread and then directly to cb.onResponse.
 * GetYellListCallback sends the same four keys plus its filter fields.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.YellListApi;

import retrofit.RetrofitError;

/**
 * @deprecated
 *
 * <p>获取表白列表</p>
 * <br>
 */
@Deprecated
public class ListYellCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, YellListApi> {


  private static final int NUM = 50;

  private final String CATEGORY = "cat";
  private final String PAGE = "p";
  private final String ORDER_BY = "o";
  private final String NUMBER = "n";

  // yell category id
  private int category;

  // yell sort order
  private int orderBy;

  private int page;

  private SimpleCallback<YellListApi> cb;

  public ListYellCallback(int category, int page, int orderBy, SimpleCallback<YellListApi> cb) {
    this.category = category;
    this.page = page;
    this.cb = cb;
    this.orderBy = orderBy;
  }

  /**
   * Shortcut for category 0 and page 1 with the given order.
   */
  public ListYellCallback(int orderBy, SimpleCallback<YellListApi> cb) {
    this(0, 1, orderBy, cb);
  }


  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen
        .append(CATEGORY, category)
        .append(PAGE, page)
        .append(ORDER_BY, orderBy)
        .append(NUMBER, NUM);
  }

  @Override
  public YellListApi onRequest(RequestInterface cmd) {
    YellListApi result = cmd.listYell(getQMap(), category, page, orderBy, NUM);
    cb.onThread(result);
    return result;
  }

  /**
   * No runResponseOnUiThread here; cb runs on the thread that calls onResponse.
   */
  @Override
  public void onResponse(YellListApi response) {
    cb.onResponse(response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "list_yell_callback";
  }
}
