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

  YangLaoCallback(SecurityActivity paramSecurityActivity)
  {
    this.activity = paramSecurityActivity;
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

  public void onFail(Bundle paramBundle, int paramInt)
  {
    this.activity.progressDialog.dismiss();
  }

  public void onSuccess(Bundle paramBundle, int paramInt)
  {
    String str1 = paramBundle.getString("json_data").trim();
    System.out.println("json=++++++" + str1);
    new CryptoUtil();
    String str2;
    try
    {
      str2 = CryptoUtil.decrypt(str1, "");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      str2 = null;
    }
    if (paramInt == ServiceRequester.SPECIALTY_CODE)
    {
      try
      {
        JSONObject localJSONObject1 = new JSONObject(str2);
        if ((!localJSONObject1.isNull("result")) && ("false".equals(localJSONObject1.getString("result"))))
        {
          Toast.makeText(this.activity, localJSONObject1.getString("message"), 0).show();
        }
        else if ((!localJSONObject1.isNull("result")) && ("true".equals(localJSONObject1.getString("result"))) && (!localJSONObject1.isNull("data")))
        {
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setFirstValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setSecondValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setThirdValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setFourthValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setFifthValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setSixthValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setSeventhValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setEighthValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setNinthValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull(""))
            this.yangLaoInfo.setTenthValue(localJSONObject2.getString(""));
          if (!localJSONObject2.isNull("zz"))
            this.yangLaoInfo.setZz(localJSONObject2.getString("zz"));
          this.intent.putExtra("yangLaoEntity", this.yangLaoInfo);
          if (!localJSONObject2.isNull("countyLhEn"))
          {
            JSONObject localJSONObject6 = localJSONObject2.getJSONObject("countyLhEn");
            if (!localJSONObject6.isNull("countyformList"))
            {
              JSONArray localJSONArray3 = localJSONObject6.getJSONArray("countyformList");
              for (int m = 0; m < localJSONArray3.length(); m++)
              {
                CategoryItem localCategoryItem = new CategoryItem();
                JSONObject localJSONObject7 = localJSONArray3.getJSONObject(m);
                localCategoryItem.setFirstValue(localJSONObject7.getString(""));
                localCategoryItem.setSecondValue(localJSONObject7.getString(""));
                localCategoryItem.setThirdValue(localJSONObject7.getString(""));
                localCategoryItem.setFourthValue(localJSONObject7.getString(""));
                localCategoryItem.setFifthValue(localJSONObject7.getString(""));
                localCategoryItem.setSixthValue(localJSONObject7.getString(""));
                this.hospitalList.add(localCategoryItem);
              }
              this.hospitalPage.setItems(this.hospitalList);
              this.hospitalPage.setGroupName(localJSONObject6.getString("jfjl_page_size"));
              this.hospitalPage.setGroupId(localJSONObject6.getString("jfjl_start_page"));
              this.hospitalPage.setGroupRemark(localJSONObject6.getString("jfjl_total_page"));
              this.intent.putExtra("countyLhEn", this.hospitalPage);
            }
          }
          if (!localJSONObject2.isNull("countyLsEn"))
          {
            JSONObject localJSONObject4 = localJSONObject2.getJSONObject("countyLsEn");
            if (!localJSONObject4.isNull("countyformresList"))
            {
              JSONArray localJSONArray2 = localJSONObject4.getJSONArray("countyformresList");
              for (int k = 0; k < localJSONArray2.length(); k++)
              {
                ColumnItem localColumnItem1 = new ColumnItem();
                JSONObject localJSONObject5 = localJSONArray2.getJSONObject(k);
                localColumnItem1.setFirstValue(localJSONObject5.getString(""));
                localColumnItem1.setSecondValue(localJSONObject5.getString(""));
                localColumnItem1.setThirdValue(localJSONObject5.getString(""));
                localColumnItem1.setFourthValue(localJSONObject5.getString(""));
                localColumnItem1.setFifthValue(localJSONObject5.getString(""));
                this.resList.add(localColumnItem1);
              }
              this.resPage.setSubItems(this.resList);
              this.resPage.setGroupTitle(localJSONObject4.getString("lsff_page_size"));
              this.resPage.setGroupSubtitle(localJSONObject4.getString("lsff_start_page"));
              this.resPage.setGroupNote(localJSONObject4.getString("lsff_total_page"));
              this.intent.putExtra("countyLsEn", this.resPage);
            }
          }
          if (!localJSONObject2.isNull("countyDList"))
          {
            JSONArray localJSONArray1 = localJSONObject2.getJSONArray("countyDList");
            for (int j = 0; j < localJSONArray1.length(); j++)
            {
              OrgInfo localOrgInfo = new OrgInfo();
              JSONObject localJSONObject3 = localJSONArray1.getJSONObject(j);
              localOrgInfo.setOrgId(localJSONObject3.getString(""));
              localOrgInfo.setOrgName(localJSONObject3.getString(""));
              localOrgInfo.setOrgCode(localJSONObject3.getString(""));
              localOrgInfo.setPhone(localJSONObject3.getString(""));
              localOrgInfo.setAddress(localJSONObject3.getString(""));
              this.dItems.add(localOrgInfo);
            }
            this.dList.setOrgItems(this.dItems);
          }
          if (!localJSONObject2.isNull("countyList"))
          {
            JSONArray localJSONArray4 = localJSONObject2.getJSONArray("countyList");
            for (int i = 0; i < localJSONArray4.length(); i++)
            {
              FileItem localFileItem = new FileItem();
              JSONObject localJSONObject8 = localJSONArray4.getJSONObject(i);
              localFileItem.setUrl(localJSONObject8.getString(""));
              localFileItem.setName(localJSONObject8.getString(""));
              localFileItem.setSize(localJSONObject8.getString(""));
              localFileItem.setType(localJSONObject8.getString(""));
              this.listItems.add(localFileItem);
            }
            this.dList.setFileItems(this.listItems);
          }
          this.intent.putExtra("list", this.dList);
          this.intent.setClass(this.activity, YangLaoBaoXian.class);
          this.activity.progressDialog.dismiss();
          this.activity.startActivity(this.intent);
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "没有查询到信息", 1).show();
      }
    }
  }
}
