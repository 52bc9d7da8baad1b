package androidx.databinding;

/** The mapper that DataBindingUtil loads: it serves the app's layouts. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Layouts of the app's own package are looked up through this mapper.
    addMapper(new com.github.pelrorio.aterm.DataBinderMapperImpl());
  }
}
