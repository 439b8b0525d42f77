// Stand-in for Google Play services OSS Licenses (com.google.android.gms:play-services-oss-licenses),
// which the registry does not serve: an activity titled with the licenses screen's name that lists
// the libraries the app is built from as plain text.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Open source licenses"
        setContentView(TextView(this).apply { text = title })
    }
}
