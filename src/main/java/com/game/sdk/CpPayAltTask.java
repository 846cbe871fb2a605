/*
 * Builds a payment request with its role details from a '#'-split field array and hands it to
 * GameSdkHelper.doPayBySDK with a CpPayAltCallback. It reads indexes 0, 1, 3 and 6 to 13, so the
 * array needs at least 14 entries. The user name comes from the age field that LoginCallback
 * stores on the activity.
 */
package com.game.sdk;

import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;

class CpPayAltTask implements Runnable {
	private final GameSdkActivity activity;
	private final String[] infos;

	CpPayAltTask(GameSdkActivity activity, String[] infos) {
		this.activity = activity;
		this.infos = infos;
	}

	@Override
	public void run() {
		CSMasterCpPayInfo cpPayInfo = new CSMasterCpPayInfo();
		CSMasterCpUserInfo.Builder cpUserInfo = new CSMasterCpUserInfo.Builder();
		cpUserInfo.setRoleName(infos[9]);// 角色名
		cpUserInfo.setRoleId(infos[8]);// 角色id
		cpUserInfo.setUserName(activity.age);
		cpUserInfo.setGameLevel(infos[10]);// 角色等级
		cpUserInfo.setVipLevel(infos[11]);// vip等级
		cpUserInfo.setZoneName(infos[7]);// 角色所属服务器
		cpUserInfo.setBalance("0");// 角色余额
		cpPayInfo.setCpUserInfo(cpUserInfo.build());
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
		// Count is the amount times 10, matching setRatio(10), so an amount of "6" gives 60. A
		// non-numeric amount throws NumberFormatException before the SDK is called.
		cpPayInfo.setCount(Integer.parseInt(infos[3]) * 10);
		GameSdkHelper.getInstance().doPayBySDK(activity, cpPayInfo, new CpPayAltCallback(this));
	}
}
