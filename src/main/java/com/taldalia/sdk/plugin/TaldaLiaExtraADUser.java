/*
 * Wraps an optional ad plugin of type IADUser behind a lazily created shared instance and forwards
 * lifecycle events, data reports and capability queries to it. init must run first: it asks
 * PluginFactory for plugin 7 and, when one is returned, immediately calls initADConfig on it.
 * Every forwarding method checks the field for null, so calls made before init, or after the
 * factory returned nothing, are silently ignored and isSupport reports false.
 */
package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IADUser;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.log.TaldaLiaLog;

public class TaldaLiaExtraADUser {
   public IADUser extraADPlugin;
    /**
     * Public and mutable, so getInstance hands back whatever instance is stored here and only
     * creates one when it is null.
     */
    public static TaldaLiaExtraADUser instrance=null;
    public static TaldaLiaExtraADUser getInstance(){
        if(instrance==null){
            instrance=new TaldaLiaExtraADUser();
        }

        return instrance;
    }
    public void exit(){
        if(extraADPlugin!=null){
            extraADPlugin.exit();
        }
    }

    public void init(){
        // There is no fallback here, unlike TaldaLiaUser. If the factory returns null the field
        // stays null and isSupport answers false.
        extraADPlugin=(IADUser) PluginFactory.getInstance().initPlugin(7);
        if(extraADPlugin==null){
            TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin=null extraADPlugin="+extraADPlugin);
        }
        if(extraADPlugin!=null){
            TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin!=null extraADPlugin="+extraADPlugin);
            initADConfig();
        }
    }

    /**
     * Can also be called on its own later; it logs the current plugin and repeats the plugin's ad
     * configuration only when a plugin is present.
     */
    public void initADConfig(){
        TaldaLiaLog.d("TaldaLiaExtraADUser initADConfig extraADPlugin=="+extraADPlugin);
        if(extraADPlugin!=null){
            extraADPlugin.initADConfig();
        }
    }

    public boolean isSupport(String method){
        return extraADPlugin==null?false:extraADPlugin.isSupportMethod(method);
    }

    /**
     * The login, pay and register report methods pass the caller's string through unchanged;
     * nothing here parses or checks it.
     */
    public  void loginDataReport(String data){
        if(extraADPlugin!=null){
            extraADPlugin.loginDataReport(data);
        }
    }

    public void onDestroy(){
        if(extraADPlugin!=null){
            extraADPlugin.onDestroy();
        }
    }
    public void onPause(){
        if(extraADPlugin!=null){
            extraADPlugin.onPause();
        }
    }

    public void onRestart(){
        if(extraADPlugin!=null){
            extraADPlugin.onRestart();
        }
    }

    public void onResume(){
        if(extraADPlugin!=null){
            extraADPlugin.onResume();
        }
    }

    public void onStop(){
        if(extraADPlugin!=null){
            extraADPlugin.onStop();
        }
    }

    public void payDataReoprt(String data){
        if(extraADPlugin!=null){
            extraADPlugin.payDataReoprt(data);
        }
    }

    public void registerDataReport(String data){
        if(extraADPlugin!=null){
            extraADPlugin.registerDataReport(data);
        }
    }



}
