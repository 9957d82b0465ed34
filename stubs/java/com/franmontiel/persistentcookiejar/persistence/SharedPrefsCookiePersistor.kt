// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (not served): its constructor.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context

class SharedPrefsCookiePersistor(val context: Context)
