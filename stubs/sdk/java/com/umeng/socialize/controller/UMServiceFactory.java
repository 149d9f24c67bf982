// Stand-in for the Umeng social SDK (not served anywhere): gives the social service.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMServiceFactory {
    private static final SocializeConfig CONFIG = new SocializeConfig();

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            @Override
            public SocializeConfig getConfig() {
                return CONFIG;
            }
        };
    }
}
