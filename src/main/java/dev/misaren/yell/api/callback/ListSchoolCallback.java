/*
 * Fetches the school list. It needs no parameters, so sign returns keyGen untouched, and onRequest
 * calls listSchool with only the query map. The result passes to cb.onThread on the request
 * thread. onResponse then gives it to cb directly rather than through runResponseOnUiThread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.SchoolListApi;

import retrofit.RetrofitError;

/**
 * <p>获取学校列表</p>
 * <br>
 */
public class ListSchoolCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, SchoolListApi> {

  private SimpleCallback<SchoolListApi> cb;

  public ListSchoolCallback(SimpleCallback<SchoolListApi> cb) {
    this.cb = cb;
  }

  @Override
  public SchoolListApi onRequest(RequestInterface cmd) {
    SchoolListApi result = cmd.listSchool(getQMap());
    cb.onThread(result);
    return result;
  }

  /**
   * Nothing is appended, so only what keyGen already holds is signed.
   */
  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen;
  }

  @Override
  public void onResponse(SchoolListApi response) {
    cb.onResponse(response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "list_school_callback";
  }
}
