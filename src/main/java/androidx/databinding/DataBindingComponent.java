package androidx.databinding;

/**
 * Data binding's generated component interface for this app, which declares no binding adapters.
 * Written by hand in the form the data binding compiler generates it, beside ActivityMainBinding.
 */
public interface DataBindingComponent {
}
