// Stand-in for the data-binding runtime: the component handed through to binding classes. The
// app's bindings use no custom adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
