/*
 * Fetches the A/B test configuration from the data service on a background executor and saves it
 * to preferences on success; a null result changes nothing.
 */
package com.pelmetor.uda.course;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;

final class AbTestFetchTask extends BackgroundTask {

    protected void applyConfig(AbTestConfig config) {
        if (config != null) {
            config.saveToPrefs();
        }
    }

    @Override
    protected void onSuccess(Object result) {
        applyConfig((AbTestConfig) result);
    }

    @Override
    protected Object runTask() {
        return fetchConfig();
    }

    protected AbTestConfig fetchConfig() {
        return UdaApplication.getInstance().getDataService().getAbTestConfig();
    }

}
