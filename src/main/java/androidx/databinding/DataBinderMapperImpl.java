package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil uses: this module's mapper, plus its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralnoro.inssaver.videodownloadrinstagram.app.DataBinderMapperImpl());
    }
}
