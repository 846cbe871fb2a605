/*
 * Builds a role report from the '#'-split fields and the logged-in account, then submits it under
 * the game action chosen by type. Types 1 to 5 map to enter server, create role, login, level up
 * and role logout. Any other type builds the report but submits nothing.
 */
package com.game.sdk;

import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.ArrayList;

class SubmitUserInfoTask implements Runnable {
	private final GameSdkActivity activity;
	private final String[] infos;
	private final int type;

	SubmitUserInfoTask(GameSdkActivity activity, String[] infos, int type) {
		this.activity = activity;
		this.infos = infos;
		this.type = type;
	}

	@Override
	public void run() {
		CSMasterPlatformSubUserInfo.Builder platformSubUserInfoBuilder = new CSMasterPlatformSubUserInfo.Builder();
		// Fields read: 1 zone id, 2 zone name, 3 role id, 4 role name, 5 creation time, 6 level, 8
		// vip level and 9 power. Fields 5 and 9 go through Integer.parseInt and throw on
		// non-numeric text before anything is submitted. Profession, guild and gender are fixed
		// values.
		platformSubUserInfoBuilder.
						setPower(Integer.parseInt(infos[9])).
						setProfessionId(0).  //玩家职业id
						setProfession("召唤师").
						setGuildName("无").
						setGuildId(0).
						setGuildTitleId(0).
						setGuildTitleName("无").
						setGender("无").
						setUserName(activity.account).
						setRoleName(infos[4]).
						setRoleId(infos[3]).
						setGameLevel(infos[6]).
						setZoneId(infos[1]).
						setZoneName(infos[2]).
						setBalance("0").
						setRoleCTime(Integer.parseInt(infos[5])).
						setVipLevel(infos[8]);
		// The friends list is always sent empty.
		platformSubUserInfoBuilder.setFriendsList(new ArrayList<>());
		if (type == 1) {
			GameSdkHelper.getInstance().submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, platformSubUserInfoBuilder.build());
		} else if (type == 2) {
			GameSdkHelper.getInstance().submitUserInfo(activity, CSMasterGameAction.CREATE_ROLE, platformSubUserInfoBuilder.build());
		} else if (type == 3) {
			GameSdkHelper.getInstance().submitUserInfo(activity, CSMasterGameAction.LOGIN, platformSubUserInfoBuilder.build());
		} else if (type == 4) {
			GameSdkHelper.getInstance().submitUserInfo(activity, CSMasterGameAction.LEVEL_UP, platformSubUserInfoBuilder.build());
		} else if (type == 5) {
			GameSdkHelper.getInstance().submitUserInfo(activity, CSMasterGameAction.ROLE_LOGOUT, platformSubUserInfoBuilder.build());
		}
	}
}
