// Stand-in for PersistentCookieJar (not served): the constructors that NetworkApi calls.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

class PersistentCookieJar(val cache: SetCookieCache, val persistor: SharedPrefsCookiePersistor)
