package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil loads: it merges the mappers of the modules whose
 * layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The schedule module's mapper, which supplies its layouts and bindable ids.
    addMapper(new com.pelritec.nucleus.nucleusschedule.DataBinderMapperImpl());
  }
}
