// Stand-in for PersistentCookieJar's SetCookieCache (not served): its constructor.
package com.franmontiel.persistentcookiejar.cache

class SetCookieCache
