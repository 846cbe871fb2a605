/*
 * Single callback after a saved account is removed, giving its position and the account list.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.SelectPhone;
import java.util.List;

/**
 * 删除已保存账号回调
 */
public interface RemoveUserinfoListner {
    void removeuserinfosuccess(int position, List<SelectPhone> data);
}
