// Stand-in for ExoPlayer 2.12 ui PlayerControlView (shrunk d.m.b.b.g2.i): a plain view that holds a player
// and shows or hides itself.
package d.m.b.b.g2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import d.m.b.b.e1;

public class i extends FrameLayout {
    private e1 player;

    public i(Context context) {
        this(context, null);
    }

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(e1 player) {
        this.player = player;
    }

    public e1 getPlayer() {
        return player;
    }

    /** hide */
    public void c() {
        setVisibility(GONE);
    }

    /** show */
    public void h() {
        setVisibility(VISIBLE);
    }
}
