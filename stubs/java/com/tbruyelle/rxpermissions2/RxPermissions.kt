// Stand-in for RxPermissions (not served): asks the activity for the permissions and emits
// whether they are all granted.
package com.tbruyelle.rxpermissions2

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import io.reactivex.Observable

class RxPermissions(private val activity: ComponentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            emitter.onNext(result.values.all { it })
            emitter.onComplete()
        }.launch(arrayOf(*permissions))
    }
}
