/*
 * Handles a tap on an image slot of the VideoMakingWave screen, reached through its static Z
 * field. The slot's adapter position is always written to selectedIndex first. If the export
 * layout is hidden, an image picker is started for a result. Otherwise the export layout shakes
 * and a confirmation dialog opens. The dialog's close, yes and no buttons each get their own
 * listener, built from the screen and the dialog.
 */
package app.media.list;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.evdalio.mbit.R;
import com.evdalio.mbit.activity.VideoMakingWave;

import app.listeners.DismissVideoDialogListener;
import app.listeners.PickImageClickListener;
import app.listeners.CloseVideoDialogListener;

public class ImagePickClickListener implements View.OnClickListener {
    public final ImageListAdapter.ImageViewHolder holder;

    public ImagePickClickListener(ImageListAdapter imageListAdapter, ImageListAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        VideoMakingWave videoMakingWave = VideoMakingWave.Z;

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // position, and that value is stored unchanged.
        int pos = holder.getAdapterPosition();
        videoMakingWave.selectedIndex = pos;
        // A visible export layout makes the tap ask for confirmation instead of picking, because
        // the dialog warns that changing an image stops the current progress.
        if (videoMakingWave.exportLayout.getVisibility() != View.VISIBLE) {
            try {
                Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // 9162: request code for picking an image to crop
                videoMakingWave.startActivityForResult(pickPhotoIntent, 9162);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(videoMakingWave, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            videoMakingWave.exportLayout.startAnimation(videoMakingWave.shakeAnimation);
            CardView createBtn, closeBtn;
            TextView title;
            ImageView close;

            // A new dialog is built on each tap. Its buttons get this dialog so they can dismiss
            // it.
            final Dialog exitDialog = new Dialog(videoMakingWave);
            exitDialog.setContentView(R.layout.player_dialog_exit_screen);

            title = exitDialog.findViewById(R.id.tv_title);
            title.setText("Changing an image will stop current player_progress.");

            close = exitDialog.findViewById(R.id.iv_close);
            close.setOnClickListener(new DismissVideoDialogListener(videoMakingWave, exitDialog));

            createBtn = exitDialog.findViewById(R.id.btn_yes);
            createBtn.setOnClickListener(new PickImageClickListener(videoMakingWave, exitDialog));
            closeBtn = exitDialog.findViewById(R.id.btn_no);
            closeBtn.setOnClickListener(new CloseVideoDialogListener(videoMakingWave, exitDialog));
            exitDialog.show();
        }
    }
}
