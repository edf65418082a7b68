package androidx.databinding;

// Android's build generates this class; DataBindingUtil loads it by name. Here it is written once:
// it merges the app's mapper (which brings in the base adapters' mapper as its dependency).
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.code.app.DataBinderMapperImpl());
    }
}
