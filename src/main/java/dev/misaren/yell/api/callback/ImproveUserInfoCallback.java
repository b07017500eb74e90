/*
 * Sends a User's profile fields to the server along with the device CID from L.getCID(). sign
 * appends each field under a short query name. onRequest passes the same values in
 * improveUserInfo's parameter order, then gives the result to cb.onThread before returning it.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.L;

import retrofit.RetrofitError;

public class ImproveUserInfoCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, Base> {

  private final String UNIQUE_ID = "id";
  private final String NICK_NAME = "name";
  private final String GENDER = "gender";
  private final String GRADE = "grade";
  private final String BLOOD_TYPE = "blood";
  private final String HOROSCOPE = "horo";
  private final String SCHOOL = "school";
  private final String CID = "cid";

  private SimpleCallback<Base> cb;

  /**
   * Only the reference is kept, and its fields are read when sign and onRequest run, so changes
   * made to this User before then are what gets sent.
   */
  private User user;

  public ImproveUserInfoCallback(User user, SimpleCallback<Base> cb) {
    this.cb = cb;
    this.user = user;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    // The CID is fetched from L separately here and in onRequest, so each call reads it at its own
    // moment.
    return keyGen
        .append(UNIQUE_ID, user.uniqueId)
        .append(NICK_NAME, user.nickName)
        .append(GENDER, user.gender)
        .append(GRADE, user.grade)
        .append(BLOOD_TYPE, user.bloodType)
        .append(HOROSCOPE, user.horoscope)
        .append(CID, L.getCID())
        .append(SCHOOL, user.school);
  }

  @Override
  public Base onRequest(RequestInterface cmd) {
    Base result = cmd.improveUserInfo(getQMap(), user.uniqueId, user.nickName, user.gender, user.grade, user.bloodType,
                                      user.horoscope, user.school, L.getCID());
    cb.onThread(result);
    return result;
  }

  /**
   * Calls cb directly rather than through runResponseOnUiThread.
   */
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
    return "improve_user_info_callback";
  }
}
