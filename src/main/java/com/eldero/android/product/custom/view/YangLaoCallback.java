/*
 * Turns the decrypted reply to SecurityActivity's SPECIALTY_CODE request into extras for the
 * YangLaoBaoXian screen. A "false" result closes the progress dialog and shows the server message.
 * A "true" result with a data object fills a YangLaoInfo, two paged groups and a ServiceGroups of
 * org and file lists, puts them on one Intent and starts the screen. A JSONException closes the
 * dialog and shows a fixed notice instead. The lists, models and intent are created once in the
 * constructor, so a second reply on the same instance appends to what the first built.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.module.user.model.CategoryGroup;
import com.eldero.android.product.module.user.model.CategoryItem;
import com.eldero.android.product.module.user.model.ColumnGroup;
import com.eldero.android.product.module.user.model.ColumnItem;
import com.eldero.android.product.module.user.model.FileItem;
import com.eldero.android.product.module.user.model.OrgInfo;
import com.eldero.android.product.module.user.model.ServiceGroups;
import com.eldero.android.product.module.user.model.YangLaoInfo;
import com.eldero.android.product.request.ServiceRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YangLaoCallback
  implements RequestCallback
{
  /**
   * Fields from here down are created once per callback and filled by onSuccess; the loops add to
   * the lists rather than replacing them.
   */
  final SecurityActivity activity;
  ArrayList<CategoryItem> hospitalList;
  CategoryGroup hospitalPage;
  Intent intent;
  ArrayList<OrgInfo> dItems;
  ServiceGroups dList;
  ArrayList<FileItem> listItems;
  ArrayList<ColumnItem> resList;
  ColumnGroup resPage;
  YangLaoInfo yangLaoInfo;

  YangLaoCallback(SecurityActivity activity)
  {
    this.activity = activity;
    this.intent = new Intent();
    this.yangLaoInfo = new YangLaoInfo();
    this.hospitalList = new ArrayList();
    this.hospitalPage = new CategoryGroup();
    this.resList = new ArrayList();
    this.resPage = new ColumnGroup();
    this.dList = new ServiceGroups();
    this.dItems = new ArrayList();
    this.listItems = new ArrayList();
  }

  /**
   * A failure closes the dialog without a message.
   */
  public void onFail(Bundle data, int requestCode)
  {
    this.activity.progressDialog.dismiss();
  }

  public void onSuccess(Bundle data, int requestCode)
  {
    String encrypted = data.getString("json_data").trim();
    System.out.println("json=++++++" + encrypted);
    new CryptoUtil();
    String json;
    try
    {
      // If decryption throws, onFail closes the dialog and parsing is skipped.
      json = CryptoUtil.decrypt(encrypted, "");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      onFail(data, requestCode);
      return;
    }
    // Replies with other codes are decrypted and then ignored, and the dialog is not closed for
    // them.
    if (requestCode == ServiceRequester.SPECIALTY_CODE)
    {
      try
      {
        JSONObject root = new JSONObject(json);
        // isNull is true for both a missing key and a JSON null. A reply with no result, or with
        // "true" but no data, matches neither branch, and the dialog stays open.
        if ((!root.isNull("result")) && ("false".equals(root.getString("result"))))
        {
          this.activity.progressDialog.dismiss();
          // getString throws if message is missing, which lands in the catch below and shows the
          // fixed notice instead.
          Toast.makeText(this.activity, root.getString("message"), Toast.LENGTH_SHORT).show();
        }
        else if ((!root.isNull("result")) && ("true".equals(root.getString("result"))) && (!root.isNull("data")))
        {
          // getJSONObject throws if data is not a JSON object, which also ends in the catch.
          JSONObject dataObject = root.getJSONObject("data");
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setFirstValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setSecondValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setThirdValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setFourthValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setFifthValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setSixthValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setSeventhValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setEighthValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setNinthValue(dataObject.getString(""));
          if (!dataObject.isNull(""))
            this.yangLaoInfo.setTenthValue(dataObject.getString(""));
          if (!dataObject.isNull("zz"))
            this.yangLaoInfo.setZz(dataObject.getString("zz"));
          // The info object is put before the optional sections, so the intent carries it even
          // when those sections are absent.
          this.intent.putExtra("yangLaoEntity", this.yangLaoInfo);
          // A missing countyLhEn or countyformList leaves the countyLhEn extra unset on the
          // intent.
          if (!dataObject.isNull("countyLhEn"))
          {
            JSONObject countyLh = dataObject.getJSONObject("countyLhEn");
            if (!countyLh.isNull("countyformList"))
            {
              JSONArray countyForms = countyLh.getJSONArray("countyformList");
              // Each item key is read with getString, so a missing key throws and the whole reply
              // falls to the catch without opening the screen.
              for (int m = 0; m < countyForms.length(); m++)
              {
                CategoryItem hospitalItem = new CategoryItem();
                JSONObject hospitalJson = countyForms.getJSONObject(m);
                hospitalItem.setFirstValue(hospitalJson.getString(""));
                hospitalItem.setSecondValue(hospitalJson.getString(""));
                hospitalItem.setThirdValue(hospitalJson.getString(""));
                hospitalItem.setFourthValue(hospitalJson.getString(""));
                hospitalItem.setFifthValue(hospitalJson.getString(""));
                hospitalItem.setSixthValue(hospitalJson.getString(""));
                this.hospitalList.add(hospitalItem);
              }
              this.hospitalPage.setItems(this.hospitalList);
              // The page size, start page and total page strings are stored through the group's
              // name, id and remark setters, so readers of this extra must use those getters to
              // get them back.
              this.hospitalPage.setGroupName(countyLh.getString("jfjl_page_size"));
              this.hospitalPage.setGroupId(countyLh.getString("jfjl_start_page"));
              this.hospitalPage.setGroupRemark(countyLh.getString("jfjl_total_page"));
              this.intent.putExtra("countyLhEn", this.hospitalPage);
            }
          }
          // A missing countyLsEn or countyformresList leaves the countyLsEn extra unset on the
          // intent.
          if (!dataObject.isNull("countyLsEn"))
          {
            JSONObject countyLs = dataObject.getJSONObject("countyLsEn");
            if (!countyLs.isNull("countyformresList"))
            {
              JSONArray countyFormRes = countyLs.getJSONArray("countyformresList");
              for (int k = 0; k < countyFormRes.length(); k++)
              {
                ColumnItem resItem = new ColumnItem();
                JSONObject resJson = countyFormRes.getJSONObject(k);
                resItem.setFirstValue(resJson.getString(""));
                resItem.setSecondValue(resJson.getString(""));
                resItem.setThirdValue(resJson.getString(""));
                resItem.setFourthValue(resJson.getString(""));
                resItem.setFifthValue(resJson.getString(""));
                this.resList.add(resItem);
              }
              this.resPage.setSubItems(this.resList);
              // Here the page size, start page and total page strings go into the group's title,
              // subtitle and note.
              this.resPage.setGroupTitle(countyLs.getString("lsff_page_size"));
              this.resPage.setGroupSubtitle(countyLs.getString("lsff_start_page"));
              this.resPage.setGroupNote(countyLs.getString("lsff_total_page"));
              this.intent.putExtra("countyLsEn", this.resPage);
            }
          }
          // countyDList and countyList fill the same ServiceGroups, one as org items and one as
          // file items.
          if (!dataObject.isNull("countyDList"))
          {
            JSONArray countyDList = dataObject.getJSONArray("countyDList");
            for (int j = 0; j < countyDList.length(); j++)
            {
              OrgInfo org = new OrgInfo();
              JSONObject orgJson = countyDList.getJSONObject(j);
              org.setOrgId(orgJson.getString(""));
              org.setOrgName(orgJson.getString(""));
              org.setOrgCode(orgJson.getString(""));
              org.setPhone(orgJson.getString(""));
              org.setAddress(orgJson.getString(""));
              this.dItems.add(org);
            }
            this.dList.setOrgItems(this.dItems);
          }
          if (!dataObject.isNull("countyList"))
          {
            JSONArray countyList = dataObject.getJSONArray("countyList");
            for (int i = 0; i < countyList.length(); i++)
            {
              FileItem fileItem = new FileItem();
              JSONObject fileJson = countyList.getJSONObject(i);
              fileItem.setUrl(fileJson.getString(""));
              fileItem.setName(fileJson.getString(""));
              fileItem.setSize(fileJson.getString(""));
              fileItem.setType(fileJson.getString(""));
              this.listItems.add(fileItem);
            }
            this.dList.setFileItems(this.listItems);
          }
          // list is put even when both arrays are absent; the screen then gets the constructor's
          // ServiceGroups with neither setter called.
          this.intent.putExtra("list", this.dList);
          this.intent.setClass(this.activity, YangLaoBaoXian.class);
          // The dialog is closed before the new screen starts.
          this.activity.progressDialog.dismiss();
          this.activity.startActivity(this.intent);
        }
      }
      catch (JSONException e)
      {
        // Extras already put before the exception stay on the intent field and are carried into
        // the next reply handled by this instance.
        e.printStackTrace();
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "没有查询到信息", Toast.LENGTH_LONG).show();
      }
    }
  }
}
