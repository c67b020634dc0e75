/*
 * Runs the add-source flow for a playlist (type 0) or an EPG (type 1). A source comes either from
 * a URL, which is validated first, or from a local file picked after storage permission is
 * granted. The chosen source is read through the ChannelRepository and parsed by the playlist or
 * EPG loader on the io scheduler. Loading state, success events and errors are reported to the
 * SourceSetupListener. setListener must be called before any load or selection, and showFilePicker
 * must build the picker before requestFilePermission shows it.
 */
package io.galdavan.presentation.ui.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import io.galdavan.data.store.ChannelRepository;
import io.galdavan.channels.BitmapLoader;
import io.galdavan.channels.PageLoader;
import io.galdavan.app.R;
import io.galdavan.presentation.util.validation.ValidatorFactory;
import io.galdavan.presentation.util.validation.core.ErrorInfo;
import io.galdavan.presentation.util.validation.core.ValidationException;
import io.galdavan.presentation.util.validation.core.ValidatorChain;
import io.galdavan.presentation.ui.screens.BasePresenter;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistEvent;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlResult;

import java.io.File;

@SuppressWarnings("unused")
public class SourceSetupPresenter extends BasePresenter {

    /**
     * Never null-checked: every load path and the picker callback call it directly.
     */
    private SourceSetupListener listener;
    private Activity activity;
    private final ChannelRepository sourceReader;
    private final PageLoader playlistLoader;
    private final BitmapLoader epgRepository;
    /**
     * Carries the source type from the permission request to the picker's selection callback.
     */
    private int pendingSourceType;
    private FilePickerDialog filePicker;

    public SourceSetupPresenter(
            Activity activity,
            ChannelRepository channelRepository,
            PageLoader playlistLoader,
            BitmapLoader epgRepository) {
        this.activity = activity;
        this.sourceReader = channelRepository;
        this.epgRepository = epgRepository;
        this.playlistLoader = playlistLoader;
    }

    public void showFilePicker(String[] extensions)
    {
        final DialogProperties props = new DialogProperties();
        props.selection_mode = DialogConfigs.SINGLE_MODE;
        props.selection_type = DialogConfigs.FILE_SELECT;
        // Browsing starts at /mnt and cannot go above it; the error directory is the same folder.
        props.root = new File("/mnt");
        props.error_dir = new File("/mnt");
        props.offset = new File("/mnt");
        // SINGLE_MODE with FILE_SELECT lets the user pick one file, and only files with these
        // extensions are listed.
        props.extensions = extensions;

        filePicker = new FilePickerDialog(activity, props);
        filePicker.setTitle(activity.getString(R.string.Select_m3u_playlist_file));
        filePicker.setDialogSelectionListener(filePickerListener);
    }

    private DialogSelectionListener filePickerListener = new DialogSelectionListener() {
        @Override
        public void onSelectedFilePaths(String[] files) {
            // Only a selection of exactly one path is forwarded, tagged with the type saved when
            // permission was granted; an empty selection does nothing.
            if (files.length == 1) {
                listener.onFileSelected(files[0], pendingSourceType);
            }
        }
    };

    @SuppressLint("InlinedApi")
    public void requestFilePermission(int sourceType)
    {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // A denial is silently ignored, and the listener gets no callback.
                    if (granted) {

                        // This is stored before show() so the selection callback reports the type
                        // of this request.
                        pendingSourceType = sourceType;

                        // filePicker stays null until showFilePicker has run.
                        filePicker.show();

                    }
                });
    }

    // sourceType: 0 = playlist, 1 = EPG
    public void validateUrl(String url, int sourceType) throws ValidationException {
        // Any sourceType other than 0 or 1 leaves validatorChain null, so the URL passes with no
        // checks.
        ValidatorChain<String> validatorChain = null;
        switch (sourceType)
        {
            case 0:
                validatorChain = ValidatorFactory.create(emptyPlaylistUrlError(), invalidPlaylistUrlError());
                break;
            case 1:
                // The EPG chain uses the EPG empty-URL message, but its invalid-URL message has
                // the same text as the playlist one.
                validatorChain = ValidatorFactory.create(emptyEpgUrlError(), invalidUrlError());
            break;
        }
        // A failed check throws ValidationException to the caller; loadFromUrl turns it into
        // onValidationError.
        if (validatorChain!=null) validatorChain.validate(url);
    }

    public void loadFromFile(String fileUri, int sourceType) {
        // Loading is switched on before the branch, and each success or error handler below
        // switches it off.
        listener.setLoading(true);

        // Any type other than 0 takes the EPG path here.
        if (sourceType == 0) {
            Timber.d("Loading playlist from file");
            // readFile runs on the calling thread; only the loading after it moves to the io
            // scheduler, and results come back to the main-thread scheduler.
            playlistLoader.loadPlaylist(sourceReader.readFile(fileUri))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(o -> {
                        // The parsed value is ignored; the event carries only the file URI.
                        listener.setLoading(false);
                        listener.onPlaylistEvent(new AddPlaylistEvent.FileSelected(fileUri));
                    }, o -> {
                        listener.setLoading(false);
                        listener.onError((Throwable) o);
                    });
        } else {
            Timber.d("Loading EPG from file");
            // readFile runs on the calling thread here as well, before the io scheduler takes
            // over.
            epgRepository.loadXmlTv(sourceReader.readFile(fileUri))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(o -> {
                        listener.setLoading(false);
                        listener.onEpgLoaded(new EpgUrlResult.FileSelected(fileUri));
                    }, o -> {
                        listener.setLoading(false);
                        listener.onError((Throwable) o);
                    });
        }
    }


    public void loadFromUrl(String url, int sourceType) {
        try {
            Timber.d("Loading playlist from URL");

            // Validation runs before loading is shown, so a rejected URL never turns the spinner
            // on.
            validateUrl(url, sourceType);

            listener.setLoading(true);

            // Types other than 0 and 1 pass validation unchecked and are loaded as EPG.
            if (sourceType == 0) {
                // This catch handles exceptions thrown while building the stream, such as from
                // readUrl; failures during the load itself reach the error handler instead.
                try {
                    playlistLoader.loadPlaylist(sourceReader.readUrl(url))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(o -> {
                                listener.setLoading(false);
                                listener.onPlaylistEvent(new AddPlaylistEvent.UrlSelected(url));
                            }, o -> {
                                listener.setLoading(false);
                                listener.onError((Throwable) o);
                            });
                } catch (Exception err) {
                    // Loading is reset here because the stream never started, so neither handler
                    // will run.
                    listener.setLoading(false);
                    listener.onError(err);
                }
            }
            else
            {
                try {
                    Timber.d("Loading EPG from URL");
                    epgRepository.loadXmlTv(sourceReader.readUrl(url))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(o -> {
                                listener.setLoading(false);
                                listener.onEpgLoaded(new EpgUrlResult.UrlSubmit(url));
                            }, o -> {
                                listener.setLoading(false);
                                listener.onError((Throwable) o);
                            });
                } catch (Exception err) {
                    listener.setLoading(false);
                    listener.onError(err);
                }
            }
        }
        catch (ValidationException err)
        {
            // Validation failures reach their own callback; loading was never switched on, so it
            // is not reset.
            listener.onValidationError(err);
        }
    }

    /**
     * Each ErrorInfo pairs the shared OopsE title with a message specific to the check that
     * failed.
     */
    private ErrorInfo emptyPlaylistUrlError()
    {
        return new ErrorInfo(activity.getString(R.string.OopsE), activity.getString(R.string.Setup_AddPlaylist_ErrorMessage_Playlist_url_should_be_not_emptyE));
    }

    private ErrorInfo invalidPlaylistUrlError()
    {
        return new ErrorInfo(activity.getString(R.string.OopsE), activity.getString(R.string.Setup_AddPlaylist_ErrorMessage_Please_insert_valid_url_of_playlistE));
    }

    private ErrorInfo emptyEpgUrlError()
    {
        return new ErrorInfo(activity.getString(R.string.OopsE), activity.getString(R.string.Setup_AddEpg_ErrorMessage_EPG_url_should_be_not_emptyE));
    }

    private ErrorInfo invalidUrlError()
    {
        return new ErrorInfo(activity.getString(R.string.OopsE), activity.getString(R.string.Setup_AddPlaylist_ErrorMessage_Please_insert_valid_url_of_playlistE));
    }


    public void setListener(SourceSetupListener listener)
    {
        this.listener = listener;
    }

    /**
     * Stream results arrive on the main thread, while onFileSelected arrives from the picker and
     * the synchronous error paths on the caller's thread.
     */
    public interface SourceSetupListener
    {
        void onValidationError(ValidationException err);

        void onEpgLoaded(EpgUrlResult url);

        void onPlaylistEvent(AddPlaylistEvent event);
        void onFileSelected(String file, int sourceType);

        void onError(Throwable cause);

        void setLoading(boolean loading);
    }
}
