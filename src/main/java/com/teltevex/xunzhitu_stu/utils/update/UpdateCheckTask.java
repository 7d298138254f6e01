package com.teltevex.xunzhitu_stu.utils.update;

import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;

/**
 * Asks the update service for a patch; UpdateResponseHandler reports the answer to UpdateManager.handler.
 */
class UpdateCheckTask implements Runnable {

    @Override
    public void run() {
        HttpManager.getInstance().post(ApiUrls.updatedInfoUrl, null, new UpdateResponseHandler(this));
    }
}
