/*
 * Accepts or rejects a join request for the given id. The constructor stores an action, ACCEPT or
 * REJECT. onRequest maps it to Yell.JOIN_CONFIRMED or Yell.JOIN_REJECT, stores that in status and
 * calls accept or reject, while sign sends id and that status.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.Yell;

import retrofit.RetrofitError;

public class ModJoinStatusCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  public static final int ACCEPT = 1;
  public static final int REJECT = 0;

  /**
   * Assigned only in onRequest, so sign reads 0 until onRequest has run a matching action.
   */
  private int status;

  private final String ID = "id";
  private final String STATUS = "status";

  private int action = -1;

  private int id = -1;

  private SimpleCallback<Base> cb;

  public ModJoinStatusCallback(int id, int action, SimpleCallback<Base> cb) {
    this.cb = cb;
    this.action = action;
    this.id = id;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen.append(ID, id).append(STATUS, status);
  }

  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = new Base();
    switch (action) {
      case REJECT:
        status = Yell.JOIN_REJECT;
        result = cmd.reject(getQMap(), id, status);
        break;
      case ACCEPT:
        status = Yell.JOIN_CONFIRMED;
        result = cmd.accept(getQMap(), id, status);
        break;
      // Any other action makes no call, and the empty new Base() is what cb.onThread receives and
      // onRequest returns.
      default:
        break;
    }
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(Base response) {
    cb.onResponse(response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "mod_join_status_callback";
  }
}
