/*
 * Fills a payment request from the '#'-separated fields the game supplies and starts the SDK
 * payment through GameSdkHelper.doPayBySDK with a CpPayCallback. The user name is the account that
 * a login callback stores on the activity, so it stays empty until a login succeeds.
 */
package com.game.sdk;

import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;

class CpPayTask implements Runnable {
    private final GameSdkActivity activity;
    private final String[] infos;
    
    CpPayTask(GameSdkActivity activity, String[] infos) {
        this.activity = activity;
        this.infos = infos;
    }
    
    @Override
    public void run() {
        CSMasterCpPayInfo cpPayInfo = new CSMasterCpPayInfo();
        CSMasterCpUserInfo.Builder cpUserInfo = new CSMasterCpUserInfo.Builder();
        cpUserInfo.setRoleName(infos[9]);// 角色名
        cpUserInfo.setRoleId(infos[8]);// 角色id
        cpUserInfo.setUserName(activity.account);// 取登录成功后保存的账号
        cpUserInfo.setGameLevel(infos[10]);// 角色等级
        cpUserInfo.setVipLevel(infos[11]);// vip等级
        cpUserInfo.setZoneName(infos[7]);// 角色所属服务器
        cpUserInfo.setBalance("0");// 角色余额
        cpPayInfo.setCpUserInfo(cpUserInfo.build());
        // Field 13 is used as the host part of the notify URL, with a fixed path appended.
        cpPayInfo.setDeveloperUrl("http://" + infos[13] + "/api.php/pf/9377/pay/");
        cpPayInfo.setAmount(infos[3]);
        cpPayInfo.setRatio(10);
        cpPayInfo.setProductName(infos[1]);// 商品名
        cpPayInfo.setProductId(infos[0]);// 商品id
        cpPayInfo.setAppName(activity.getApplicationName());// 游戏名字
        cpPayInfo.setZoneId(infos[6]);// 游戏服务器id
        cpPayInfo.setZoneName(infos[7]);// 游戏服务器名字
        cpPayInfo.setExtraData(infos[12] + "$$" + "sszg" + "_" + 9377);
        cpPayInfo.setProductNameNoCount("钻石");// 统一名称，不带数量
        // Integer.parseInt throws on a non-numeric amount, and the payment is then never started.
        // A valid amount of 30 becomes a count of 300.
        cpPayInfo.setCount(Integer.parseInt(infos[3]) * 10);
        GameSdkHelper.getInstance().doPayBySDK(activity, cpPayInfo, new CpPayCallback(this));
    }
}
