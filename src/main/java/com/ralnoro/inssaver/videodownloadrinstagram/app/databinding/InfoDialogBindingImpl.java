/*
 * Builds the info dialog's binding by looking up its button and four file-detail views under the
 * root by id. They are passed in the order InfoDialogBinding's constructor takes them.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout info_dialog.
 */
public class InfoDialogBindingImpl extends InfoDialogBinding {
    public InfoDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Every lookup is cast to TextView, so the OK button must be a TextView in the layout or
        // this throws.
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.btn_ok),
                (TextView) root.findViewById(R.id.file_file_name),
                (TextView) root.findViewById(R.id.file_path),
                (TextView) root.findViewById(R.id.file_resolution),
                (TextView) root.findViewById(R.id.file_size));
    }
}
