/*
 * Keeps the login state in a private SharedPreferences file named "NELoginConfig", reached through
 * the context held by NELoginAPIFactory's instance. Each typed setter and getter goes through put
 * and get. Those two AES-encrypt the values of id, key, appsid and token with a key loaded once
 * from NELoginJni, and store the other values as given. The can* and needMobInit checks derive
 * which requests are possible from what is stored. SDK_DEBUG is the switch that NELog reads.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.loginapi.util.AESUtil;
import com.netease.loginapi.util.NELoginJni;

public class NEConfig {
  private static final String KEY_APPSID = "appsid";
  private static final String KEY_FLAG_PASS = "flag_pass";
  private static final String KEY_ID = "id";
  private static final String KEY_KEY = "key";
  private static final String KEY_MOBILE = "mobile";
  private static final String KEY_PRODUCT = "product";
  private static final String KEY_TOKEN = "token";
  private static final String KEY_USER_NAME = "username";
  private static final String PREFERENCE_NAME = "NELoginConfig";
  public static final String SDK_VERSION = "1.0";
  /**
   * NELog reads this on every call. openSdkDebug sets it to true, and nothing shown sets it back.
   */
  public static boolean SDK_DEBUG = false;
  private static final String TAG = NEConfig.class.toString();
  /**
   * Loaded once during class initialization and used by both put and get, so values stay readable
   * only while the native call returns the same key.
   */
  private static final String localKey;
  
  static
  {
    localKey = NELoginJni.getAESEncryptKey();
  }
  
  /**
   * True only when flag_pass is exactly "1", which URSLoginRunnable stores after a login. A null
   * or any other value gives false here.
   */
  public static boolean canRequestChangePasswd()
  {
    String flagPass = getFlagPass();
    if (flagPass != null && flagPass.equals("1"))
      return true;
    else
      return false;
  }
  
  /**
   * get returns null when decryption fails, so a stored token that can't be decrypted counts as
   * absent.
   */
  public static boolean canRequestCheckToken()
  {
    String token = getToken();
    if (token != null)
      return true;
    else
      return false;
  }
  
  /**
   * True only for the exact string "0". With flag_pass unset, both this and canRequestChangePasswd
   * return false.
   */
  public static boolean canRequestSetPasswd()
  {
    String flagPass = getFlagPass();
    if (flagPass != null && flagPass.equals("0"))
      return true;
    else
      return false;
  }
  
  public static boolean canRequestSmsLogin()
  {
    String appsid = getAppsid();
    if (appsid != null)
      return true;
    else
      return false;
  }
  
  /**
   * Clears the account values but keeps id, key and product, so needMobInit stays false after this
   * runs. commit writes synchronously.
   */
  public static void clearLoginData()
  {
    SharedPreferences.Editor editor = getConfigSharedPreferences().edit();
    editor.remove(KEY_APPSID);
    editor.remove(KEY_TOKEN);
    editor.remove(KEY_MOBILE);
    editor.remove(KEY_FLAG_PASS);
    editor.remove(KEY_USER_NAME);
    editor.commit();
    NELog.i(TAG, "account info cleared!");
  }
  
  /**
   * Returns null when the key is missing or decryption throws. Encrypted keys are decrypted, and
   * the rest are returned as stored.
   */
  private static String get(String key)
  {
    String result = null;
    NELog.d(TAG, "ready to get: key");
    SharedPreferences sp = getConfigSharedPreferences();
    String value = sp.getString(key, null);
    if (value != null) {
      if (isEncrypedKey(key))
        try {
          result = AESUtil.desEncrypt(value, localKey);
        }
        catch (Exception e) {
          e.printStackTrace();
          NELog.d(TAG, "get " + key + " fail");
        } else {
        result = value;
      }
    }
    return result;
  }
  
  public static String getAppsid()
  {
    return get(KEY_APPSID);
  }
  
  /**
   * Fetched anew on each call through getContext, so the factory instance must already exist.
   */
  private static SharedPreferences getConfigSharedPreferences()
  {
    return getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
  }
  
  public static Context getContext()
  {
    return NELoginAPIFactory.getInstance().getApplicationContext();
  }
  
  public static String getFlagPass()
  {
    return get(KEY_FLAG_PASS);
  }
  
  public static String getId()
  {
    return get(KEY_ID);
  }
  
  public static String getKey()
  {
    return get(KEY_KEY);
  }
  
  public static String getMobile()
  {
    return get(KEY_MOBILE);
  }
  
  public static String getProduct()
  {
    return get(KEY_PRODUCT);
  }
  
  public static String getToken()
  {
    return get(KEY_TOKEN);
  }
  
  public static String getUserName()
  {
    return get(KEY_USER_NAME);
  }
  
  /**
   * Exactly four keys are encrypted: id, key, appsid and token. Mobile, username, flag_pass and
   * product are stored as plain text.
   */
  private static boolean isEncrypedKey(String key)
  {
    if (KEY_ID.equals(key) || KEY_KEY.equals(key) || KEY_APPSID.equals(key) || KEY_TOKEN.equals(key))
      return true;
    else
      return false;
  }
  
  /**
   * Init is needed when no id is stored or the stored id fails to decrypt. InitRunnable stores id
   * and key when init succeeds.
   */
  public static boolean needMobInit()
  {
    String id = get(KEY_ID);
    if (id == null)
      return true;
    return false;
  }
  
  public static void openSdkDebug()
  {
    SDK_DEBUG = true;
  }
  
  /**
   * If encryption throws, nothing is written and the previous value stays. For a plain key, a null
   * value removes the entry, as the Android editor defines.
   */
  private static void put(String key, String value)
  {
    NELog.d(TAG, "ready to put: key = " + key);
    SharedPreferences sp = getConfigSharedPreferences();
    SharedPreferences.Editor editor = sp.edit();
    if (isEncrypedKey(key))
      try {
        value = AESUtil.encrypt(value, localKey);
      }
      catch (Exception e) {
        e.printStackTrace();
        NELog.e(TAG, "store " + key + " fail");
        return;
      }
    editor.putString(key, value);
    editor.commit();
  }
  
  public static void setAppsid(String appsid)
  {
    put(KEY_APPSID, appsid);
  }
  
  public static void setFlagPass(String flagPass)
  {
    put(KEY_FLAG_PASS, flagPass);
  }
  
  public static void setId(String id)
  {
    put(KEY_ID, id);
  }
  
  public static void setKey(String key)
  {
    put(KEY_KEY, key);
  }
  
  public static void setMobile(String mobile)
  {
    put(KEY_MOBILE, mobile);
  }
  
  public static void setProduct(String product)
  {
    put(KEY_PRODUCT, product);
  }
  
  public static void setToken(String token)
  {
    put(KEY_TOKEN, token);
  }
  
  public static void setUserName(String userName)
  {
    put(KEY_USER_NAME, userName);
  }
}
