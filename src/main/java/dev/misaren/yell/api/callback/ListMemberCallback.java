/*
 * Lists the members who joined one yell. The yell id and a count of Integer.MAX_VALUE are signed
 * under id and n and passed to listMember, so the request asks for up to Integer.MAX_VALUE
 * entries. The result goes to cb.onThread and then to cb via runResponseOnUiThread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.JoinListApi;

import retrofit.RetrofitError;

public class ListMemberCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, JoinListApi> {

  private final String MAX_NUM = "n";
  private final String ID = "id";

  /**
   * Fixed for every instance; no constructor parameter changes it.
   */
  private final int maxNum = Integer.MAX_VALUE;

  private SimpleCallback<JoinListApi> cb;

  private int id;

  public ListMemberCallback(int id, SimpleCallback<JoinListApi> cb) {
    this.cb = cb;
    this.id = id;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen
        .append(ID, id)
        .append(MAX_NUM, maxNum);
  }

  @Override
  public JoinListApi onRequest(RequestInterface cmd) {
    JoinListApi result = cmd.listMember(getQMap(), id, maxNum);
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(JoinListApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "list_member_callback";
  }
}
