/*
 * Builds the request URLs that the app sends to its servers. One shared instance, made lazily,
 * holds an AppConfig whose instance fields give the endpoint bases. AppConfig's static fields give
 * the common query values: siteid, clienttype, version, uuid and page size. Most builders append
 * those values and their own parameters, then stamp the request: uniquecode is the current
 * millisecond time, and tokenuuid is the md5 hex of that same time, a fixed string and
 * AppConfig.appId. A few builders skip the stamp or use the labor or gov server bases, and the
 * plain getters return bare endpoints; only buildKeywordSearchUrl URL-encodes a value.
 */
package com.eldero.android.product.api;

import android.widget.Toast;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.module.user.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class UrlBuilder {
	/**
	 * Holds the one shared builder; it stays null until the first getInstance call creates it.
	 */
	private static UrlBuilder mUrlBuilder;
	/**
	 * Endpoint bases come from this AppConfig instance, made once in the constructor. The common
	 * query values come from AppConfig's static fields, so a changed static value shows up in the
	 * next URL built without recreating the builder.
	 */
	private AppConfig nu;
	  /**
	   * Private, so the only way to get an instance is through getInstance.
	   */
	  private UrlBuilder() {
		  this.nu = new AppConfig();
	  }
	  /**
	   * Creates the builder on the first call and returns that same object on every later call, so
	   * all callers share one AppConfig of endpoint bases.
	   */
	  public static UrlBuilder getInstance() {
	    if (mUrlBuilder == null) {
	      mUrlBuilder = new UrlBuilder();
	    }
	    return mUrlBuilder;
	  }
	  /**
	   * Builds the info-list request, with arguments placed by position, not by name: ordertype
	   * carries topId, topid carries orderId, orderid carries ordertype, time carries flag and
	   * flag carries time. For example, topId 3 and orderId "12" give ordertype=3&topid=12, while
	   * type and page go in as given.
	   */
	  public String buildResourceOrderUrl(String resourceId, int topId, String orderId, String ordertype, String flag, String time, int type, int page)
	  {
	    // One Date feeds both uniquecode and the time inside tokenuuid, so the two always hold the
	    // same millisecond value.
	    Date mDate = new Date();
	    // tokenuuid hashes the decimal time first, then the fixed string, then AppConfig.appId. If
	    // getTime() returns 1000, uniquecode is 1000 and the hashed text starts with "1000".
	    return nu.infoListUrl + "?siteid=" + AppConfig.clientType + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&uuid=" + AppConfig.appId + "&resourceid=" + resourceId + "&ordertype=" + topId + "&topid=" + orderId + "&orderid=" + ordertype + "&time=" + flag + "&flag=" + time + "&type=" + type + "&page=" + page + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }
	  /**
	   * channelid takes the flag argument and flag takes cateid, so the query keys are the reverse
	   * of the argument names.
	   */
	  public String buildChannelUrl(String flag, String cateid)
	  {
	    Date mDate = new Date();
	    return nu.channelCatesUrl + "?siteid=" + AppConfig.clientType + "&clienttype=" + AppConfig.platformCode + "&uuid=" + AppConfig.appId + "&version=" + AppConfig.versionName + "&channelid=" + flag + "&flag=" + cateid + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }

	  /**
	   * Takes no arguments; the request carries only the common values and the time stamp.
	   */
	  public String buildColumnsUrl()
	  {
	    Date date = new Date();
	    return nu.columnsUrl + "?siteid=" + AppConfig.clientType + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&uuid=" + AppConfig.appId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }
	  /**
	   * cateid carries resourceId and flag carries topId, sent to catesUrl.
	   */
	  public String buildCategoryUrl(String resourceId, String topId)
	  {
	    Date mDate = new Date();
	    return nu.catesUrl + "?siteid=" + AppConfig.clientType + "&clienttype=" + AppConfig.platformCode + "&uuid=" + AppConfig.appId + "&version=" + AppConfig.versionName + "&cateid=" + resourceId + "&flag=" + topId + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }
	  /**
	   * titleid carries resourceId, resourceid carries topId, and the int type is appended as its
	   * decimal text on infoCountUrl.
	   */
	  public String buildTitleResourceUrl(String resourceId, String topId, int type)
	  {
	    Date mDate = new Date();
	    return nu.infoCountUrl + "?siteid=" + AppConfig.clientType + "&uuid=" + AppConfig.appId + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&titleid=" + resourceId + "&resourceid=" + topId + "&type=" + type + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }
	  /**
	   * The single argument is sent as infoid on brokeDetailUrl.
	   */
	  public String buildInfoUrl(String registerUrl) {
	    Date mDate = new Date();
	    return nu.brokeDetailUrl + "?siteid=" + AppConfig.clientType + "&clienttype=" + AppConfig.platformCode + "&uuid=" + AppConfig.appId + "&version=" + AppConfig.versionName + "&infoid=" + registerUrl + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }

	  /**
	   * Sends only the common values and the stamp to shopCatesUrl.
	   */
	  public String buildShopCatesUrl()
	  {
	    Date date = new Date();
	    return nu.shopCatesUrl + "?siteid=" + AppConfig.clientType + "&uuid=" + AppConfig.appId + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }
	  	/**
	  	 * Targets versionUrl with only the common values and the time stamp.
	  	 */
	  	public String buildSiteUrl(){
			Date date = new Date();
			return this.nu.versionUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
					"version="+AppConfig.versionName +"&uuid="+AppConfig.appId+"&uniquecode="+date.getTime()+
					"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
		}
	  /**
	   * Returns the bare loginUrl; no common parameters or stamp are added.
	   */
	  public String getDataUrl() { return nu.loginUrl; }

	  /**
	   * titleid takes resourceId and resourceid takes topId, the reverse of the argument names.
	   */
	  public String buildTitleDetailUrl(String resourceId, String topId)
	  {
	    Date mDate = new Date();
	    return nu.infoContentUrl + "?siteid=" + AppConfig.clientType + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&uuid=" + AppConfig.appId + "&resourceid=" + topId + "&titleid=" + resourceId + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }
	  /**
	   * Same query layout as buildTitleDetailUrl, sent to picUrl instead of infoContentUrl.
	   */
	  public String buildResourceTitleUrl(String resourceId, String topId) {
	    Date mDate = new Date();
	    return nu.picUrl + "?siteid=" + AppConfig.clientType + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&uuid=" + AppConfig.appId + "&resourceid=" + topId + "&titleid=" + resourceId + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }

	/**
	 * The page path is appended straight to AppConfig.govAppsServerUrl with no separator inserted,
	 * and no query or stamp is added.
	 */
	public String getSurveySubmitUrl()
	{
		return AppConfig.govAppsServerUrl + "WSDC/OnlineSurveySubmit.jsp";
	}

	  /**
	   * resourceid carries resourceId and flag carries topId, sent to areaUrl.
	   */
	  public String buildResourceFlagUrl(String resourceId, String topId)
	  {
	    Date mDate = new Date();
	    return nu.areaUrl + "?siteid=" + AppConfig.clientType + "&uuid=" + AppConfig.appId + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&resourceid=" + resourceId + "&flag=" + topId + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	  }

	/**
	 * Same form as getSurveySubmitUrl, for the YJZJ opinion submit page.
	 */
	public String getOpinionSubmitUrl()
	{
		return AppConfig.govAppsServerUrl + "YJZJ/OpinionSubmit.jsp";
	}

	/**
	 * Returns the bare feedUploadUrl with nothing appended.
	 */
	public String getListUrl() { return nu.feedUploadUrl; }

	/**
	 * Returns the bare commentAddUrl with nothing appended.
	 */
	public String getBaseUrl()
	{
		return nu.commentAddUrl;
	}

	/**
	 * titleid carries resourceId, commentid carries orderId and ctype carries ordertype. page
	 * carries AppConfig.pageSize, not a page number taken from the arguments.
	 */
	public String buildCommentListUrl(String resourceId, String topId, String orderId, String ordertype, int type)
	{
	    Date mDate = new Date();
	    return nu.commentListUrl + "?siteid=" + AppConfig.clientType + "&uuid=" + AppConfig.appId + "&clienttype=" + AppConfig.platformCode + "&version=" + AppConfig.versionName + "&titleid=" + resourceId + "&commentid=" + orderId + "&page=" + AppConfig.pageSize + "&ctype=" + ordertype + "&type=" + type + "&uniquecode=" + mDate.getTime() + "&tokenuuid=" + md5(mDate.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId);
	}

	/**
	 * Returns the bare updatePassUrl with nothing appended.
	 */
	public String getEaUrl()
	{
		return nu.updatePassUrl;
	}

	/**
	 * Returns the bare registUrl with nothing appended.
	 */
	public String getFaUrl()
	{
		return nu.registUrl;
	}

    /**
     * Builds from AppConfig.laborServerUrl with only account and password, and no common values or
     * time stamp.
     */
    public String buildPubLoginUrl(String userId, String passWord) {
      return AppConfig.laborServerUrl + "publogin.jsp?account=" + userId + "&password=" + passWord;
    }

    /**
     * cellPhone and type are appended as given to message.jsp on the labor server.
     */
    public String buildMessageUrl(String cellPhone, String type) {
      return AppConfig.laborServerUrl + "message.jsp?cellPhone=" + cellPhone + "&type=" + type;
    }

    /**
     * Same parameters as buildPubLoginUrl, sent to endowmentinfo.jsp.
     */
    public String buildEndowmentUrl(String userId, String passWord)
    {
      return AppConfig.laborServerUrl + "endowmentinfo.jsp?account=" + userId + "&password=" + passWord;
    }

    /**
     * The host is a fixed literal, not taken from AppConfig. id and token come from the arguments,
     * and the trailing url parameter names the zxzx business index; buildGwyAuthUrl differs only
     * in that path.
     */
    public String buildAuthUrl(String userId, String passWord) {
      return "http://www.laborportal.example/UnifiedPublicServicePlatform/mt/user/auth.action?id=" + userId + "&token=" + passWord + "&sender=YOUR_SENDER_ID&url=/mt/business/zxzx/toBusinessIndex.action";
    }

    /**
     * Same host and parameters as buildAuthUrl, with the trailing url parameter pointing to the
     * tsjb business index.
     */
    public String buildGwyAuthUrl(String userId, String passWord) {
      return "http://www.laborportal.example/UnifiedPublicServicePlatform/mt/user/auth.action?id=" + userId + "&token=" + passWord + "&sender=YOUR_SENDER_ID&url=/mt/business/tsjb/toBusinessIndex.action";
    }

    /**
     * Only the id goes to upspjq.jsp, with no common values or stamp.
     */
    public String buildUpspUrl(String userId) {
      return AppConfig.laborServerUrl + "upspjq.jsp?id=" + userId;
    }

    /**
     * sfzh carries userId and zkzh carries passWord, whatever the argument names say.
     */
    public String buildCivilServExamUrl(String userId, String passWord) {
      return AppConfig.laborServerUrl + "civilservexamresult.jsp?sfzh=" + userId + "&zkzh=" + passWord;
    }
    /**
     * Targets brokeGroupUrl with only the common values and the time stamp.
     */
    public String buildSettingsUrl() {
      Date date = new Date();
      return this.nu.brokeGroupUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "uuid="+AppConfig.appId +"&version="+AppConfig.versionName+"&uniquecode="+date.getTime()+"" +
              "&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }
    /**
     * The catesId argument is sent under the key flag on splashUrl.
     */
    public String buildFlagListUrl(String catesId) {
      Date date = new Date();
      return  this.nu.splashUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"" +
              "&clienttype="+AppConfig.platformCode+"&flag="+catesId+"&uniquecode="+date.getTime()+
              "&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }
    /**
     * Sends catesFlag under the key flag on bookCatesDimensionUrl.
     */
    public String buildFlagUrl(String catesFlag) {
      Date date = new Date();
      return this.nu.bookCatesDimensionUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&"+
              "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&flag="+catesFlag+"&uniquecode="+
              date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Only zbid follows the common values; no uniquecode or tokenuuid is added.
     */
    public String buildZbUrl(String zbid, String flag) {
            return this.nu.chatGetOneUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&"+
                    "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&zbid="+zbid;
    }

    /**
     * The keyword goes through URLEncoder.encode, so spaces or & in it are escaped before being
     * joined to the query. type carries AppConfig.currentPosition, page carries the int type
     * argument, resourceid carries id and num carries AppConfig.pageSize, with no time stamp.
     */
    public String buildKeywordSearchUrl(String id, int type, String flag) throws UnsupportedEncodingException {
      Date date = new Date();
      return this.nu.childSearchUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&keyword="+ URLEncoder.encode(flag)+"&type="+
              AppConfig.currentPosition +"&resourceid="+id+"&page="+type+"&num="+AppConfig.pageSize;
    }

    /**
     * loginid carries uuid and addressid carries uniquecode. token is the md5 of the address id,
     * then a millisecond time, then the literal "token", next to the usual uniquecode and
     * tokenuuid.
     */
    public String buildAddressSaveUrl(String uuid, String uniquecode) {

      Date date = new Date();
      return this.nu.changeDefaultAddressUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&loginid="+uuid+"&addressid="+uniquecode+"" +
              "&currenttime="+new Date().getTime()+"&token="+md5(uniquecode+new Date().getTime()+"token")+
              "&uniquecode="+date.getTime()+"&tokenuuid=" +
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Uses the same token scheme as buildAddressSaveUrl on deleteAddressUrl, with passWord sent as
     * addressid and hashed first. For example, address "5" at time 1000 hashes "51000token".
     */
    public String buildAddressUrl(String userId, String passWord) {
      Date date = new Date();
      return this.nu.deleteAddressUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&uuid="+
              AppConfig.appId+"&version="+AppConfig.versionName+"&loginid="+userId+"&addressid="
              +passWord+"&currenttime="+new Date().getTime()+"&token="+
              md5(passWord+new Date().getTime()+"token")+
              "&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * loginid carries myUser, sent to shopAddressListUrl.
     */
    public String buildLoginUrl(String myUser) {

      Date date = new Date();
      return this.nu.shopAddressListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&uuid" +
              "="+AppConfig.appId+"&version="+AppConfig.versionName+"" +
              "&loginid="+myUser+"&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * The id goes in under the key parid on eBookCatesUrl.
     */
    public String buildParentUrl(String id) {

      Date date = new Date();
      return this.nu.eBookCatesUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&uuid" +
              "="+AppConfig.appId+"&version="+AppConfig.versionName+"&parid="+id+"&uniquecode"+"="+date.getTime()
              +"&tokenuuid=" +
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * userId is sent as phone on sendCodeUrl; buildLoginIdUrl uses the same endpoint with loginid
     * instead.
     */
    public String buildPhoneUrl(String userId) {
      Date date = new Date();
      return this.nu.sendCodeUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&phone="+userId+"&" +
              "uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * userId is sent as gid on saleInfoContentUrl.
     */
    public String buildGroupUrl(String userId) {

      Date date = new Date();
      return this.nu.saleInfoContentUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&gid="+userId+"&" +
              "uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes of string as 32 lowercase hex characters. A null
     * string throws NullPointerException at getBytes.
     */
    public String md5(String string) {
      byte[] hash;
      try {
        // Both the digest lookup and the charset lookup declare checked exceptions. Each catch
        // rethrows it unchecked, so the URL builders need no try block.
        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
      } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException("Huh, MD5 should be supported?", e);
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
      }
      // MD5 yields 16 bytes, so the builder is sized for exactly 32 characters.
      StringBuilder hex = new StringBuilder(hash.length * 2);
      for (byte b : hash) {
        // toHexString drops leading zeros, so values below 16 get a padding 0: byte 0x0A becomes
        // "0a", not "a". The 0xFF mask turns a negative byte such as -1 into 255, giving "ff"
        // instead of "ffffffff".
        if ((b & 0xFF) < 0x10) hex.append("0");
        hex.append(Integer.toHexString(b & 0xFF));
      }
      return hex.toString();
    }

    /**
     * Targets offlineListUrl with only the common values and the stamp.
     */
    public String getVaUrl() {
      Date date = new Date();
      return this.nu.offlineListUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+AppConfig.platformCode+"" +
              "&version="+ AppConfig.versionName+"&uniquecode="+date.getTime()+"" +
              "&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * resourceid carries resourceId on offlineDownloadUrl.
     */
    public String buildResourceUrl(String resourceId) {
      Date date = new Date();
      return this.nu.offlineDownloadUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+AppConfig.platformCode+"" +
              "&version="+ AppConfig.versionName+"&resourceid="+resourceId+"&uniquecode="+date.getTime()+"" +
              "&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * resid carries myUser and ziptime carries titleId, sent to offlineUpdateUrl.
     */
    public String buildZipUrl(String myUser, String titleId) {
      Date date = new Date();
      return this.nu.offlineUpdateUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+AppConfig.platformCode+"" +
              "&version="+ AppConfig.versionName+"&resid="+myUser+"&ziptime="+titleId+"&uniquecode="+date.getTime()+"" +
              "&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * resourceid carries resourceId on resourceInfoUrl.
     */
    public String buildResourceInfoUrl(String resourceId) {
      Date date = new Date();
      return this.nu.resourceInfoUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&resourceid="+resourceId+"&uniquecode="+date.getTime()+
              "&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Uses AppConfig.govAppsServerUrl with a fixed page path instead of an AppConfig endpoint
     * field, and sends myUser as surveyid.
     */
    public String buildSurveyResultUrl(String myUser) {
      Date date = new Date();
      return AppConfig.govAppsServerUrl + "WSDC/OnlineSurveyResult.jsp?siteid="+AppConfig.clientType+"&"+
              "clienttype="+AppConfig.platformCode+"&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&" +
              "surveyid="+myUser+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * sendtime carries flag, type carries the int passWord, flag carries userId and page carries
     * AppConfig.pageSize. buildMaxIdUrl uses the same brokeListUrl with maxid paging instead.
     */
    public String buildLoginListUrl(String flag, String userId, int passWord) {
      Date date = new Date();
      return this.nu.brokeListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&sendtime="+flag+"&type="+passWord+"" +
              "&flag="+userId+"&page="+AppConfig.pageSize+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * myUser is sent as solicitationid to the OpinionDetail page on the gov server.
     */
    public String buildOpinionDetailUrl(String myUser) {
      Date date = new Date();
      return AppConfig.govAppsServerUrl + "YJZJ/OpinionDetail.jsp?siteid="+AppConfig.clientType+"&clienttype="+
              AppConfig.platformCode+"&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&solicitationid="+
              myUser+"&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * titleid carries myUser, resourceid carries titleId and type carries the int passWord, sent
     * to goodAddUrl.
     */
    public String buildTitleResourceListUrl(String myUser, String titleId, int passWord)
    {
      Date date = new Date();
      return nu.goodAddUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+AppConfig.platformCode+"&" +
              "version="+ AppConfig.versionName+"&titleid="+myUser+"&resourceid="+titleId+"&type="+
              passWord+"&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * loginid carries myUser on myBookCatesListUrl.
     */
    public String buildLoginInfoUrl(String myUser) {
      Date date = new Date();
      return this.nu.myBookCatesListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+
              "&loginid="+myUser+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Uses camel-case keys siteId and clientType, unlike the lowercase siteid and clienttype
     * elsewhere. resourceid carries myUser, count carries AppConfig.pageSize and page carries the
     * int titleId.
     */
    public String buildResourceCountUrl(String myUser, int titleId) {
      Date date = new Date();
      return nu.blogUrl+"?siteId="+ AppConfig.clientType+"&uuid="+ AppConfig.appId+"&clientType="+
              AppConfig.platformCode+"&version="+ AppConfig.versionName+"&resourceid="+myUser+"&count="+
              AppConfig.pageSize+"&page="+titleId+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Same endpoint as buildPhoneUrl, sending the id as loginid instead of phone.
     */
    public String buildLoginIdUrl(String userId) {
      Date date = new Date();
      return this.nu.sendCodeUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&loginid="+userId+"&" +
              "uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * surveyid carries myUser on the OnlineSurveyDetail page of the gov server.
     */
    public String buildSurveyDetailUrl(String myUser) {
      Date date = new Date();
      return AppConfig.govAppsServerUrl + "WSDC/OnlineSurveyDetail.jsp?" +
              "siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&uuid="+
              AppConfig.appId+"&version="+AppConfig.versionName+"&surveyid="+myUser+"&" +
              "uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Targets deleteOrderUrl whatever the method name says; loginid carries myUser and orderid
     * carries titleId.
     */
    public String buildOrderPayUrl(String myUser, String titleId) {
      Date date = new Date();
      // One Date supplies currenttime, the token time and uniquecode, so all three carry the same
      // number. For example, order "42" at time 1000 hashes "421000token".
      String loginPassword = md5(titleId + date.getTime() + "token");
      return this.nu.deleteOrderUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+
              AppConfig.platformCode+"&version="+AppConfig.versionName+"" +
              "&loginid="+myUser+"&orderid="+titleId+"&currenttime="+date.getTime()+"&token="+loginPassword+
              "&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * An unstamped request on AppConfig.serverUrl: titleid carries myUser and type carries
     * password. clienttype is the literal 3, not AppConfig.platformCode.
     */
    public String buildInfoContentUrl(String myUser, String password) {
      return AppConfig.serverUrl+"interfaces/infoftcontent.do?siteid="+AppConfig.clientType+"&titleid="+myUser+
              "&type="+password+"&clienttype=3";
    }

    /**
     * resourceid carries myUser on eBookDetailUrl.
     */
    public String buildResourceDetailUrl(String myUser) {
      Date date = new Date();
      return this.nu.eBookDetailUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&resourceid="+myUser+"&" +
              "uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * version is the double literal 1.0, which concatenates as "1.0", not AppConfig.versionName;
     * the filepath argument is sent as cateid.
     */
    public String buildCategoryListUrl(String filepath) {
      Date date = new Date();
      return this.nu.numSenseDetailUrl+"?siteid="+AppConfig.clientType+"&cateid="+filepath+"&clienttype="+AppConfig.platformCode+"" +
              "&version="+1.0+"&uuid="+AppConfig.appId+"&uniquecode="+date.getTime()+"" +
              "&tokenuuid="+ md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    public String buildFlagQueryUrl(String flag) {
      Date date = new Date();
      // The subscribable resource list (flag "1","9"), as BaseRequestUrl.getBookcates: bookcateslist.do.
      return this.nu.bookCatesListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&flag="+flag+"&uniquecode="+
              date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * sendtime carries flag, type carries the int titleId, loginname carries myUser and page
     * carries AppConfig.pageSize, sent to feedListUrl.
     */
    public String buildLoginNameUrl(String flag, int titleId, String myUser) {
      Date date = new Date();
      return this.nu.feedListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+"&" +
              "uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&sendtime="+flag+"" +
              "&type="+titleId+"&loginname="+myUser+"&page="+AppConfig.pageSize+"&uniquecode="+date.getTime()+
              "&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Uses the camel-case key clientType; the ok argument is sent as loginid to myOrderUrl.
     */
    public String buildClientUrl(String ok) {
      Date date = new Date();
      return this.nu.myOrderUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"" +
              "&clientType="+AppConfig.platformCode+"&version="+AppConfig.versionName+"&loginid="+ok+"" +
              "&uniquecode="+date.getTime()+"&" +
              "tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Same fixed-literal form and tsjb path as buildGwyAuthUrl, but on the exam subdomain rather
     * than the host used by buildAuthUrl and buildGwyAuthUrl.
     */
    public String buildComplaintAuthUrl(String id, String token) {
      return "http://exam.laborportal.example/UnifiedPublicServicePlatform/mt/user/auth.action?id=" + id + "&token=" + token
              + "&sender=YOUR_SENDER_ID&url=/mt/business/tsjb/toBusinessIndex.action";
    }

    /**
     * Here titleid and resourceid match the argument names, sent to infoDetailUrl.
     */
    public String buildTitleInfoUrl(String titleId, String resourceId) {
      Date date = new Date();
      return this.nu.infoDetailUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&titleid="+titleId+"&resourceid="+resourceId+
              "&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * pagesize is fixed at 10, while pagenum and keyword go in as given.
     */
    public String buildCateSearchUrl(String keyword, String pageNum) {
      Date date = new Date();
      return this.nu.searchInfoListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&pagesize=10&pagenum="+pageNum+
              "&keyword="+keyword+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Cursor paging on blogAltUrl with camel-case siteId and clientType. pageflag, pagetime and
     * lastid come from the arguments, and reqnum carries AppConfig.pageSize.
     */
    public String buildBlogPageUrl(String resourceId, int pageFlag, String pageTime, String lastId) {
      Date date = new Date();
      return this.nu.blogAltUrl+"?siteId="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clientType="+
              AppConfig.platformCode+"&version="+AppConfig.versionName+"&resourceid="+resourceId+"&pageflag="+
              pageFlag+"&pagetime="+pageTime+"&lastid="+lastId+"&reqnum="+AppConfig.pageSize+
              "&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Uses the same pagesize, maxid and classid paging as buildMaxIdUrl, on classListUrl.
     */
    public String buildClassListUrl(String pageSize, int maxId, String classId) {
      Date date = new Date();
      return this.nu.classListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&pagesize="+pageSize+"&maxid="+maxId+
              "&classid="+classId+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * loginid, resourceid and type carry the matching arguments on subscribeUrl.
     */
    public String buildSubscribeUrl(String resourceId, String loginId, int type) {
      Date date = new Date();
      return this.nu.subscribeUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&loginid="+loginId+"&resourceid="+
              resourceId+"&type="+type+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * cateid is placed before clienttype in the query on numSenseCatesUrl.
     */
    public String buildCateInfoUrl(String cateId) {
      Date date = new Date();
      return this.nu.numSenseCatesUrl+"?siteid="+AppConfig.clientType+"&cateid="+cateId+"&clienttype="+
              AppConfig.platformCode+"&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+
              "&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * resourceid, citycode and cityname carry the matching arguments on weatherUrl.
     */
    public String buildCityUrl(String resourceId, String cityCode, String cityName) {
      Date date = new Date();
      return this.nu.weatherUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+
              AppConfig.platformCode+"&version="+AppConfig.versionName+"&resourceid="+resourceId+"&citycode="+
              cityCode+"&cityname="+cityName+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * One Date gives paytime, currenttime, uniquecode and the token time. token hashes orderId,
     * allPrice, that time and "token" in that order; for example, order "7" priced "9.90" at time
     * 1000 hashes "79.901000token".
     */
    public String buildPayOrderUrl(String loginId, String orderId, String allPrice) {
      Date date = new Date();
      return this.nu.updateOrderPayUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+
              AppConfig.platformCode+"&version="+AppConfig.versionName+"&allprice="+allPrice+"&loginid="+loginId+
              "&orderid="+orderId+"&paytime="+date.getTime()+"&currenttime="+date.getTime()+"&token="+
              md5(orderId+allPrice+date.getTime()+"token")+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * loginName, pwd and id go to existbinding.jsp on the labor server with no stamp.
     */
    public String buildExistBindingUrl(String loginName, String pwd, String id) {
      return AppConfig.laborServerUrl + "existbinding.jsp?loginName=" + loginName + "&pwd=" + pwd + "&id=" + id;
    }

    /**
     * pagesize is fixed at 10, and cateid and pagenum come from the arguments, on numSenseListUrl.
     */
    public String buildCateInfoListUrl(String cateId, String pageNum) {
      Date date = new Date();
      return this.nu.numSenseListUrl+"?siteid="+AppConfig.clientType+"&cateid="+cateId+"&pagesize=10&pagenum="+
              pageNum+"&clienttype="+AppConfig.platformCode+"&version="+AppConfig.versionName+"&uuid="+
              AppConfig.appId+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * resourceid, orderid and type come from the arguments and page carries AppConfig.pageSize, on
     * cardInfoListUrl.
     */
    public String buildResourceOrderListUrl(String resourceId, String orderId, int type) {
      Date date = new Date();
      return this.nu.cardInfoListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&resourceid="+resourceId+"&orderid="+
              orderId+"&type="+type+"&page="+AppConfig.pageSize+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * Unstamped, like buildChatMessageListUrl, which builds the same query on chatMsgUrl; this one
     * targets liveMsgUrl.
     */
    public String buildChatListUrl(String zbid, int pageSize, int pageNum, int type) {
      return this.nu.liveMsgUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&zbid="+zbid+"&pagesize="+pageSize+
              "&pagenum="+pageNum+"&type="+type;
    }

    /**
     * Only the id goes to OnlineDetail.jsp, with no common values or stamp.
     */
    public String buildOnlineDetailUrl(String id) {
      return AppConfig.laborServerUrl + "OnlineDetail.jsp?&id=" + id;
    }

    /** The public report list (broke/list.do): pageSize reports older than maxId (0: the newest), of classId ("" for all). */
    public String buildMaxIdUrl(String pageSize, int maxId, String classId) {
      Date date = new Date();
      return this.nu.brokeListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&pagesize="+pageSize+"&maxid="+maxId+
              "&classid="+classId+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * The per-user form of buildMaxIdUrl: loginid replaces classid and the endpoint is
     * brokeMyListUrl.
     */
    public String buildUserListUrl(String pageSize, int maxId, String loginId) {
      Date date = new Date();
      return this.nu.brokeMyListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&pagesize="+pageSize+"&maxid="+maxId+
              "&loginid="+loginId+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * page_size is 15 when NetworkUtils2.isWifi is true for MyApplication.context, otherwise 10,
     * checked anew on every call. ks_type is always 3.
     */
    public String buildProfessionalsQueryUrl(String name, int startPage) {
      return AppConfig.laborServerUrl + "professionalsquery.jsp?ks_name=" + name + "&page_size="
              + (NetworkUtils2.isWifi(MyApplication.context) ? 15 : 10) + "&start_page=" + startPage + "&ks_type=3";
    }

    /**
     * sfzh carries idCard, dah carries fileNo, zkzh carries examNo and id goes in as given.
     */
    public String buildSpecialResultUrl(String idCard, String fileNo, String examNo, String id) {
      return AppConfig.laborServerUrl + "specialresult.jsp?&sfzh=" + idCard + "&dah=" + fileNo
              + "&zkzh=" + examNo + "&id=" + id;
    }

    /**
     * Two separate pagings share one request. The jfjl keys take the pay arguments and the ffjl
     * keys take the issue arguments, while xm carries name and sfzh carries idCard.
     */
    public String buildCountyListUrl(String name, String idCard, String payPageSize, String payStartPage,
            String issuePageSize, String issueStartPage) {
      return AppConfig.laborServerUrl + "CountyList.jsp?xm=" + name + "&sfzh=" + idCard
              + "&jfjl_page_size=" + payPageSize + "&jfjl_start_page=" + payStartPage + "&ffjl_page_size="
              + issuePageSize + "&ffjl_start_page=" + issueStartPage;
    }

    /**
     * solicitationid, ordertype, topid, orderid, time, flag and type match their arguments, and
     * page carries AppConfig.pageSize.
     */
    public String buildOpinionListUrl(String solicitationId, int orderType, String topId, String orderId,
            String time, String flag, int type) {
      Date date = new Date();
      return AppConfig.govAppsServerUrl + "YJZJ/OpinionList.jsp?siteid="+AppConfig.clientType+"&clienttype="+
              AppConfig.platformCode+"&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&solicitationid="+
              solicitationId+"&ordertype="+orderType+"&topid="+topId+"&orderid="+orderId+"&time="+time+"&flag="+
              flag+"&type="+type+"&page="+AppConfig.pageSize+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * resourceid is always 0; the classify, area and sort ids and the paging come from the int
     * arguments.
     */
    public String buildGoodsListUrl(int classifyId, int areaId, int sortId, int pageSize, int pageNum) {
      Date date = new Date();
      return this.nu.saleInfoListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&resourceid=0&classifyid="+classifyId+
              "&areaid="+areaId+"&sortid="+sortId+"&pagesize="+pageSize+"&pagenum="+pageNum+"&uniquecode="+
              date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * type and areacode come from the arguments, sent to areaListUrl.
     */
    public String buildAreaListUrl(int type, String areaCode) {
      Date date = new Date();
      return this.nu.areaListUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&type="+type+"&areacode="+areaCode+
              "&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    public String buildEditAddressUrl(String loginId, String addressId, String name, String phone, String province,
            String city, String district, String street, String zipCode, String telephone, String email,
            String remark, int isDefault) {
      new Date();
      return this.nu.changeAddressUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&uuid="+AppConfig.appId+"&version="+AppConfig.versionName;
    }

    /**
     * loginid, ispay, pagenum and pagesize come from the arguments, sent to orderListUrl.
     */
    public String buildOrderListUrl(String loginId, String isPay, int pageNum, int pageSize) {
      Date date = new Date();
      return this.nu.orderListUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+
              AppConfig.platformCode+"&version="+AppConfig.versionName+"&loginid="+loginId+"&ispay="+isPay+
              "&pagenum="+pageNum+"&pagesize="+pageSize+"&uniquecode="+date.getTime()+"&tokenuuid="+
              md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    /**
     * loginid and orderid come from the arguments, sent to orderDetailUrl.
     */
    public String buildOrderUrl(String loginId, String orderId) {
      Date date = new Date();
      return this.nu.orderDetailUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+
              AppConfig.platformCode+"&version="+AppConfig.versionName+"&loginid="+loginId+"&orderid="+orderId+
              "&uniquecode="+date.getTime()+"&tokenuuid="+md5(date.getTime()+"YOUR_TOKEN_SALT"+AppConfig.appId);
    }

    public String buildSubmitOrderUrl(String loginId, String goodsId, int count, int type, float price,
            String addressId, String remark, String payType, String orderTime) {
      new Date();
      return this.nu.submitOrderUrl+"?siteid="+AppConfig.clientType+"&uuid="+AppConfig.appId+"&clienttype="+
              AppConfig.platformCode+"&version="+AppConfig.versionName;
    }

    /**
     * Unstamped live list on chatGetUrl, with pagesize and pagenum from the arguments.
     */
    public String buildLiveListUrl(int pageSize, int pageNum) {
      return this.nu.chatGetUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&pagesize="+pageSize+"&pagenum="+pageNum;
    }

    public String buildChatMessageListUrl(String zbid, int pageSize, int pageNum, int type) {
      return this.nu.chatMsgUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&version="+AppConfig.versionName+"&uuid="+AppConfig.appId+"&zbid="+zbid+"&pagesize="+pageSize+
              "&pagenum="+pageNum+"&type="+type;
    }

    /**
     * Unstamped; userid, headimg, content and zbid are appended as given.
     */
    public String buildChatSendUrl(String zbid, String userId, String content, String headImg) {
      return this.nu.insertMsgUrl+"?siteid="+AppConfig.clientType+"&clienttype="+AppConfig.platformCode+
              "&uuid="+AppConfig.appId+"&version="+AppConfig.versionName+"&userid="+userId+"&headimg="+headImg+
              "&content="+content+"&zbid="+zbid;
    }

    /**
     * Each argument maps to the key of the same name, with userName sent as username.
     */
    public String buildPersonRegisterUrl(String idType, String idCard, String userName, String name, String password,
            String cellPhone, String email, String num, String code) {
      return AppConfig.laborServerUrl + "PersonRegister.jsp?idType=" + idType + "&idCard=" + idCard
              + "&username=" + userName + "&name=" + name + "&password=" + password + "&cellPhone=" + cellPhone
              + "&email=" + email + "&num=" + num + "&code=" + code;
    }

    /**
     * Uses the same PersonRegister.jsp page as buildPersonRegisterUrl, adding contactName and
     * companyName before num and code.
     */
    public String buildCompanyRegisterUrl(String idType, String idCard, String userName, String name, String password,
            String cellPhone, String email, String contactName, String companyName, String num, String code) {
      return AppConfig.laborServerUrl + "PersonRegister.jsp?idType=" + idType + "&idCard=" + idCard
              + "&username=" + userName + "&name=" + name + "&password=" + password + "&cellPhone=" + cellPhone
              + "&email=" + email + "&contactName=" + contactName + "&companyName=" + companyName + "&num=" + num
              + "&code=" + code;
    }

    /**
     * Each UserInfo supplies one field: user_id from idUser, sqr_name from nameUser, card from
     * cardUser and dzyx from emailUser. A null UserInfo throws NullPointerException when its
     * getter is called.
     */
    public String buildOnlineSubmitUrl(UserInfo idUser, UserInfo nameUser, String address, UserInfo cardUser,
            String mobile, String telephone, UserInfo emailUser, String isPublic, String letterType, String letterKind,
            String title, String content) {
      return AppConfig.laborServerUrl + "OnlineSubmit.jsp?&user_id=" + idUser.getUserId()
              + "&sqr_name=" + nameUser.getName() + "&lxdz=" + address + "&card=" + cardUser.getCardNo() + "&sjhm="
              + mobile + "&dhhm=" + telephone + "&dzyx=" + emailUser.getEmail() + "&sfgk=" + isPublic + "&xx_type="
              + letterType + "&xj_type=" + letterKind + "&title=" + title + "&nrinfo=" + content;
    }

    /**
     * page_size is fixed at 100. xjzt carries state, begdate carries beginDate and enddate carries
     * endDate.
     */
    public String buildOnlineQueryListUrl(String userId, String id, String state, String letterType, String letterKind,
            String beginDate, String endDate, String startPage) {
      return AppConfig.laborServerUrl + "OnlineQueryList.jsp?&user_id=" + userId + "&id=" + id
              + "&xjzt=" + state + "&xx_type=" + letterType + "&xj_type=" + letterKind + "&enddate=" + endDate
              + "&begdate=" + beginDate + "&page_size=100&start_page=" + startPage;
    }

    // Returns "" and asks the user to complete the profile when no phone number is known.
    public String buildComplainUrl(String complainType, UserInfo user, String sex, String age, String companyName,
            String companyAddress, String companyZip, String companyArea, String companyCode, String companyLeader,
            String companyPhone, String signerFlag, String title, String content) {
      // A phone that is null and one that is the empty string both lead to the Toast branch.
      String phone = user.getMobile();
      if (phone != null && !"".equals(phone)) {
        // User fields fill user_id, name, lxdz and card, and the phone goes in as lxdh; the
        // company fields, title and content follow under their own keys.
        return AppConfig.laborServerUrl + "complain.jsp?tsjblx=" + complainType + "&user_id="
                + user.getUserId() + "&name=" + user.getName() + "&lxdz=" + user.getAddress() + "&lxdz="
                + user.getAddress() + "&card=" + user.getCardNo() + "&sex=" + sex + "&age=" + age + "&lxdh="
                + phone + "&company_name=" + companyName + "&company_addr=" + companyAddress + "&company_zip="
                + companyZip + "&company_area=" + companyArea + "&company_code=" + companyCode + "&company_leader="
                + companyLeader + "&company_phone=" + companyPhone + "&signer_flag=" + signerFlag + "&aquir_title="
                + title + "&aquir_content=" + content;
      }
      // The Toast uses the application context and duration 1, the value of Toast.LENGTH_LONG.
      Toast.makeText(MyApplication.context,
              "\u8bf7\u767b\u5f55\u201c\u793a\u4f8b\u670d\u52a1\u5e73\u53f0\u201d\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f\uff0c\u624b\u673a\u53f7\u7801\u5fc5\u586b\u3002",
              1).show();
      // Callers must test for the empty string before issuing a request.
      return "";
    }

    /**
     * Only the id goes to complaindetail.jsp.
     */
    public String buildComplainDetailUrl(String id) {
      return AppConfig.laborServerUrl + "complaindetail.jsp?id=" + id;
    }

    /**
     * page_size is always 100. submitDate is sent under submit_data and tsjblx carries
     * complainType.
     */
    public String buildComplainListUrl(String userId, String id, String submitDate, String pageSize, String startPage,
            String complainType) {
      return AppConfig.laborServerUrl + "complainlist.jsp?user_id=" + userId + "&id=" + id
              + "&submit_data=" + submitDate + "&page_size=100&start_page=" + startPage + "&tsjblx=" + complainType;
    }
}
