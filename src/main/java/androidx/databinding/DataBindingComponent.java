package androidx.databinding;

// Android's build generates this interface (one getter per class that holds instance binding
// adapters); here it is written once, with the one getter the bindings read.
public interface DataBindingComponent {
    app.ui.binding.ViewBindings getDataBindingUtils();
}
