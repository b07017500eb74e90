/*
 * Fetches one page of a given user's yells. The constructor stores the user id and page, and sign
 * appends them with the fixed count of 50 under the keys uuid, n and p. onRequest passes the same
 * three values to getUserYellList and hands the result to the callback.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.YellListApi;

import retrofit.RetrofitError;

/**
 * <p>获取用户表白列表</p>
 * <br>
 */
public class GetUserYellListCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, YellListApi> {

  /**
   * Fixed entry count sent as n by both sign and onRequest.
   */
  public static final int num = 50;

  private final String UID = "uuid";
  private final String NUM = "n";
  private final String PAGE = "p";

  private String uid;
  private int page;

  private SimpleCallback<YellListApi> cb;

  /**
   * @param uid user-id
   * @param page page
   * @param cb callback
   */
  public GetUserYellListCallback(String uid, int page, SimpleCallback<YellListApi> cb) {
    this.uid = uid;
    this.page = page;
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen
        .append(UID, uid)
        .append(NUM, num)
        .append(PAGE, page);
  }

  @Override
  public YellListApi onRequest(RequestInterface cmd) {
    YellListApi result = cmd.getUserYellList(getQMap(), uid, page, num);
    cb.onThread(result);
    return result;
  }

  /**
   * Delivers on the thread that calls onResponse, unlike the callbacks that go through
   * runResponseOnUiThread.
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
    return "get_user_yell_list_callback";
  }
}
