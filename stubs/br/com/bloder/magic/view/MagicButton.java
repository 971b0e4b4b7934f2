// Stand-in for the MagicButton library's view: a plain button with its label.
package br.com.bloder.magic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MagicButton extends Button {

    public MagicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMagicButtonClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
