package android.databinding;

/**
 * What the data-binding compiler would generate when no binding adapter takes a component: an
 * empty interface that DataBindingUtil and the bindings pass along.
 */
public interface DataBindingComponent {
}
