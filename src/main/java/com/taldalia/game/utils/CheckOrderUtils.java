/*
 * Keeps unconfirmed payment orders as a JSON list in shared preferences under order_cache and
 * polls the server for each until it is paid or its retries run out. insertOrderCache and
 * checkPayOrder start a five-minute CountDownTimer per order, and each tick skips the query once
 * isHandledOrder finds the stored copy gone or out of retries. A paid order is removed and
 * reported through LeLanSDK.payCallBack, while each failed query goes through updateOrderStatus,
 * which lowers retryTime both in storage and on the object the timer holds. Every method re-reads
 * and rewrites the whole stored list.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckOrderUtils {

    private String TAG = "CheckOrderUtils";
    /**
     * Double-checked locking in getInstance relies on this being volatile, so other threads see a
     * fully built instance.
     */
    private static volatile CheckOrderUtils checkOrderUtils = null;
    /**
     * Static, so it holds only the timer from the latest startCount; earlier timers keep running
     * and stopCount cannot reach them.
     */
    private static CountDownTimer timer;
    private static Context mContext;
    boolean queryResult = false;

    private static AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
        @Override
        public void allbackinfosuccess(Allbackinfo allbackinfo) {
            if (allbackinfo.getCode() == 0 || allbackinfo.getCode() != 1003) {
            }
        }

        @Override
        public void allbackinfoerror() {
        }
    };

    public static CheckOrderUtils getInstance(Context context){
        mContext = context;
        if (checkOrderUtils == null) {
            synchronized (CheckOrderUtils.class) {
                if (checkOrderUtils == null) {
                    checkOrderUtils = new CheckOrderUtils();
                }
            }
        }
        return checkOrderUtils;
    }

    public CheckOrderUtils(){

    }

    /**
     * Gson returns null for an absent or empty stored value, which becomes a new empty list, so
     * callers never get null. Each call returns a fresh list whose edits persist only after
     * writing it back with setParam.
     */
    public List<LeLanPayParams> getOrderList(Context context){
        String ordersCache = (String) SharedPreferencesUtils.getParam(context, "order_cache", "");
        LeLanLog.d(TAG +"获取已存储的订单列表 = "+ ordersCache);
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<LeLanPayParams>>() {}.getType();
        List<LeLanPayParams> orderList = gson.fromJson(ordersCache, type);
        if(orderList == null || orderList.size() < 0) {
            LeLanLog.e(TAG +"App内已缓存的订单列表 数据为空");
        }
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        return orderList;
    }

    public void insertOrderCache(Context context, LeLanPayParams leLanOrder) {
        List<LeLanPayParams> orderList = getOrderList(context);
        orderList.add(leLanOrder);
        Gson gson = new Gson();
        String json = gson.toJson(orderList);
        LeLanLog.d(TAG + "添加订单到缓存订单列表中 orderList = " + json);
        SharedPreferencesUtils.setParam(context, "order_cache", json);
        // Starts polling for the new order only, on its copy as stored (as checkPayOrder does). The
        // orders cached before are polled since login.
        getInstance(context).startCount(context, getOrderList(context).get(orderList.size() - 1));
    }

    /**
     * Removes only the first entry whose order id equals orderId and saves; with no match nothing
     * is written. Every stored entry needs a non-null order id, since equals is called on it.
     */
    public void deleteOrderCache(Context context, String orderId) {
        LeLanLog.d(TAG,"deleteOrderCache orderId="+orderId);
        List<LeLanPayParams> orderList = getOrderList(context);
        for (int i = 0; i < orderList.size() ; i++) {
            if(orderList.get(i).getOrderID().equals(orderId)){
                orderList.remove(i);
                Gson gson = new Gson();
                String json = gson.toJson(orderList);
                LeLanLog.d(TAG + "从列表中剔除已经到账的订单 更新后的列表orderList = " + json);
                SharedPreferencesUtils.setParam(context, "order_cache", json);
                break;
            }
        }
    }

    /**
     * Moves the order to the end of the list with retryTime lowered by one, e.g. 3 becomes 2, and
     * the decrement is made on payOrder itself, so the caller's object changes too. When retryTime
     * is already 0 nothing is written and the stored entry stays as it was.
     */
    public void updateOrderStatus(Context context, LeLanPayParams payOrder) {
        LeLanLog.d(TAG,"deleteOrderCache updateOrderStatus="+payOrder.getOrderID());
        List<LeLanPayParams> orderList = getOrderList(context);
        // 循环列表 获取当前订单
        if(orderList.size() > 0){
            for (int i = 0; i < orderList.size() ; i++) {
                if(orderList.get(i).getOrderID().equals(payOrder.getOrderID())){
                    orderList.remove(i);
                    break;
                }
            }
        }
        if(payOrder.getRetryTime() > 0){
            // 次数大于0 执行减一操作
            payOrder.setRetryTime(payOrder.getRetryTime()-1);
            LeLanLog.d(TAG + "更新完订单状态的" + payOrder.getRetryTime());
            orderList.add(payOrder);
            Gson gson = new Gson();
            String json = gson.toJson(orderList);
            SharedPreferencesUtils.setParam(context, "order_cache", json);
        }
    }

    /**
     * 给定订单轮循查询
     */
    public void checkPayOrder(Context context) {
        // Starts a separate timer for every cached order, so calling this twice polls each order
        // twice in parallel.
        List<LeLanPayParams> orderList = getOrderList(context);
        if(orderList.size() > 0){
            for (int i = 0; i < orderList.size() ; i++) {
                LeLanLog.d("checkPayOrder 启动订单轮询 " + orderList.get(i).toString());
                if(orderList.get(i) != null){
                    startCount(context, orderList.get(i));
                }
            }
        }
    }

    public void startCount(Context context, LeLanPayParams payParams) {
        LeLanLog.d(TAG + "订单轮询");
        // Runs 300000 ms (5 minutes) with a tick every 30000 ms (30 seconds); CountDownTimer also
        // ticks right at start, so an order gets about ten query attempts.
        timer = new CountDownTimer(60 * 5 * 1000 , 1000 * 30) {
            @Override
            public void onTick(long l) {

                LeLanLog.d("startCount onTick orderId=" + payParams.getOrderID());


                Map<String, String> hashmap = new HashMap<>();
                String orderId = payParams.getOrderID();
                hashmap.put("token", LeLanConfig.login_token);
                hashmap.put("order_id", payParams.getOrderID());
                LeLanLog.d(TAG+"startCount order_id=" + orderId);
                LeLanLog.d(TAG,"startCount retryTime = "+payParams.getRetryTime());

                // Queries only while the stored copy of this order exists with retryTime above 0;
                // once it is deleted or reaches 0, later ticks only log.
                if(isHandledOrder(context,payParams)){
                    LeLanLog.d("startCount isHandledOrder()=" + isHandledOrder(context,payParams));
                }else{
                    AsynchronousOperationUtil.queryPayOrder(hashmap, new AllbackinfoListener() {

                        @Override
                        public void allbackinfosuccess(Allbackinfo allbackinfo) {
                            LeLanLog.d(TAG+"startCount AsynchronousOperationUtil.queryPayOrder allbackinfosuccess code="+allbackinfo.getCode()+" message="+allbackinfo.getMessage());
                            // Code 0 means paid: the entry is deleted, so later ticks of this
                            // timer find it handled and stop querying.
                            if (allbackinfo.getCode() == 0) {
                                //这里处理支付成功业务
                                deleteOrderCache(context, orderId);
                                queryResult = true;
                                LeLanSDK.getInstance().payCallBack(payParams.getOrderID(),payParams.getPrice(),payParams.getProductId(),payParams.getProductName());
                            }else if(allbackinfo.getCode() == 1003){
                                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                    @Override
                                    public void onRefreshSuccess(String newtoken) {
                                        LeLanLog.e("WebPayActivity RefreshTokenListener newtoken="+newtoken);
                                        Map<String, String> hashmap = new HashMap<>();
                                        hashmap.put("token", newtoken);
                                        hashmap.put("order_id", payParams.getOrderID());
                                        AsynchronousOperationUtil.queryPayOrder(hashmap, new AllbackinfoListener() {
                                            @Override
                                            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                                                if (allbackinfo.getCode() == 0) {
                                                    //这里处理支付成功业务
                                                    LeLanSDK.getInstance().payCallBack(payParams.getOrderID(),payParams.getPrice(),payParams.getProductId(),payParams.getProductName());
                                                    deleteOrderCache(context, orderId);
                                                }else {
                                                    updateOrderStatus(context,payParams);
                                                }
                                            }

                                            @Override
                                            public void allbackinfoerror() {

                                                updateOrderStatus(context,payParams);
                                            }
                                        });
                                    }
                                    // A failed refresh leaves the order and its retryTime
                                    // unchanged, so the next tick queries again.
                                    @Override
                                    public void onRefreshFailure(int errorcode, String errormsg) {

                                    }
                                });
                            }else{
                                // Any other code counts as one failed attempt.
                                updateOrderStatus(context,payParams);
                            }
                        }
                        @Override
                        public void allbackinfoerror() {
                            LeLanLog.d(TAG + "startCount AsynchronousOperationUtil.queryPayOrder allbackinfoerror");
                            updateOrderStatus(context,payParams);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                LeLanLog.d(TAG + "startCount onFinish");
                // Checks the in-memory retryTime that updateOrderStatus lowered on this same
                // object: starting at 3, three failed ticks bring it to 0, later ticks skip the
                // query, and the entry is deleted here. An order with retries left at the end
                // stays cached for checkPayOrder to poll again.
                if(payParams.getRetryTime() == 0){
                    deleteOrderCache(context,payParams.getOrderID());
                }
            }

        };

        timer.start();
    }

    /**
     * Returns false only when the stored list holds this order id with retryTime above 0; a
     * missing order, one at 0 retries, or an empty list all give true.
     */
    public boolean isHandledOrder(Context context, LeLanPayParams lelanOrder) {
        List<LeLanPayParams> orderList = getOrderList(context);
        for (int i = 0; i < orderList.size(); i++) {
            LeLanLog.d("isHandledOrder = lelanOrder= " + lelanOrder.getOrderID());
            LeLanLog.d("isHandlerOrder = orderList.get(i).getOrderID()=" + orderList.get(i).getOrderID());
            LeLanLog.d("orderList.get(i).getRetryTime() = " + orderList.get(i).getRetryTime());
            if (orderList.get(i).getOrderID().equals(lelanOrder.getOrderID())) {
                if (orderList.get(i).getRetryTime() > 0) {
                    LeLanLog.d("isHandledOrder is false");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Cancels only the timer stored by the latest startCount; timer is null until startCount has
     * run.
     */
    public void stopCount(){
        timer.cancel();
    }
}
