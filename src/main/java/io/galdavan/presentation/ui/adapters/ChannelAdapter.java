/*
 * Binds a live Realm list of channels to a RecyclerView. Each row holds the channel name, a
 * favorite indicator and up to five guide cells, which show that channel's programmes starting
 * from the one findCurrentIndex picks. Rows are filled by ChannelViewHolder.bind, which asks the
 * Formatter for the window start and, in detailed mode (TV or tablet), for each cell's width at
 * zoomLevel - 2. Taps, long presses and focus changes go to a few shared listeners; each reads the
 * holder back from the view's tag and makes a ChannelActionListener call. updateFocus changes
 * zoomLevel, stores pendingProgram and rebinds every row, and the row whose cell shows that
 * programme takes focus; selectItem moves the highlight by rebinding the old and new selected
 * rows.
 */
package io.galdavan.presentation.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;
import io.galdavan.app.R;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.di.Provider;
import io.galdavan.presentation.ui.settings.AppSettings;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.Formatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class ChannelAdapter extends RealmRecyclerViewAdapter {

    private static final String TAG = ChannelAdapter.class.getSimpleName();
    // Shared by every adapter instance, and each constructor call resets its time zone to the
    // device default. Only non-detailed rows use it, to put the start time in front of a title,
    // such as "9:05 PM" in an English locale.
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a", Locale.getDefault());
    private final LayoutInflater inflater;
    private Context context;
    private Formatter timeScale;

    // Target of every row event; while it is null, the shared focusListener, clickListener and
    // longClickListener do nothing.
    private ChannelActionListener listener;

    // Programme to focus after the next rebind. updateFocus sets it, and the first bind whose
    // cells hold an equal programme clears it.
    private Programme pendingProgram;
    private boolean isTv;
    private boolean hideFavoriteIcons;
    private boolean detailedMode;
    // True only while bindItem runs, so any selectItem call made from inside a bind returns
    // without changing the selection.
    private boolean binding;
    private TextView lastFocusedView = null;

    // Row drawn as selected (its item view, name and first cell); -1 means no row.
    public int selectedPosition = -1;

    // Position most recently passed to selectItem; it is updated even when noChange leaves
    // selectedPosition alone.
    public int pendingPosition = -1;

    // Adapter position of the row whose holder-tagged view last gained or lost focus; updateFocus
    // copies it into restorePosition.
    public int focusPosition = -1;
    private int restorePosition = -1;

    // 30 minutes in milliseconds. bind builds four-hour placeholder and filler programmes as 4 *
    // windowMillis * 2 = 14,400,000 ms.
    private final long windowMillis = 1800000;

    // Starts at 0; updateFocus raises it without limit and lowers it no further than -1. Cell
    // widths and the window start are asked of the Formatter at zoomLevel - 2, so the starting
    // level passes -2.
    private int zoomLevel = 0;

    // Records the row's position and passes the event to dispatchFocusChange. Only views tagged
    // with their holder get past the instanceof test, which means the guide cells in detailed
    // mode. The channel name carries a String tag, so its focus changes stop here.
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View focusedView, boolean hasFocus) {

            if (listener != null) {
                Object tag = focusedView.getTag();
                if (tag instanceof ChannelViewHolder) {
                    ChannelViewHolder holder = (ChannelViewHolder) tag;
                    focusPosition = holder.getAdapterPosition();
                    PlaylistSource channel = holder.channel;
                    dispatchFocusChange(holder, focusedView, channel, hasFocus);
                }
            }

        }
    };
    // Used by row roots, guide cells and the favorite icon. A tap on the favorite icon of a bound
    // row is reported as onChannelClick; dispatchClick routes every other tap by which view was
    // hit.
    private final View.OnClickListener clickListener = view -> {
        if (listener != null) {
            Object tag = view.getTag();
            if (tag instanceof ChannelViewHolder) {
                ChannelViewHolder holder = (ChannelViewHolder) tag;
                PlaylistSource channel = holder.channel;
                if (view == holder.favoriteIcon && channel != null) {
                    listener.onChannelClick(channel);
                } else {
                    dispatchClick(holder, view, channel);
                }
            }
        }
    };
    // Handles a long press on a row root or a detailed-mode guide cell. It stores the row's name
    // view as lastFocusedView so a later setFavoriteChecked redraws that icon, reports
    // onChannelClick, and requests focus on the pressed view now and again 100 ms later through
    // the view's handler. It returns false when there is no listener or holder, leaving the press
    // unconsumed.
    private final View.OnLongClickListener longClickListener = view -> {
        boolean handled = false;
        if (listener != null) {
            Object tag = view.getTag();
            if (tag instanceof ChannelViewHolder) {
                ChannelViewHolder holder = (ChannelViewHolder) tag;
                PlaylistSource channel = holder.channel;
                lastFocusedView = holder.channelNameView;
                listener.onChannelClick(channel);
                view.requestFocus();
                view.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.requestFocus();
                    }
                }, 100L);
                handled = true;
            }
        }
        return handled;
    };

    // super(channels, true) turns on Realm auto-update, so changes to the results notify the
    // adapter without extra calls. The favorite-icon setting and the device type are read only
    // once, here; detailedMode becomes true on a TV or tablet and stays false otherwise.
    public ChannelAdapter(Context context, AppState appState,
                          Formatter timeScale, Provider provider, RealmResults<PlaylistSource> channels) {
        super(channels, true);
        this.context = context;
        this.timeScale = timeScale;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TIME_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
        isTv = appState.isTv();
        hideFavoriteIcons = AppSettings.getInstance().isFavoriteIconHidden();
        if (appState.isTv() || appState.isTablet()) {
            detailedMode = true;
        }
    }

    // Ids equal positions, so an id follows the slot rather than the channel in it.
    @Override
    public long getItemId(int i) {
        return i;
    }

    // Moves zoomLevel up when up is true; otherwise it moves it down unless it is already -1. It
    // then rebinds every row so the new widths and window apply. Example: from 0, two down steps
    // give -1 and then stay at -1, and each call still rebinds. program is kept in pendingProgram
    // so bind can put focus back on the cell that shows it.
    public void updateFocus(boolean up, Programme program) {
        if (up) {
            zoomLevel++;

        } else if (zoomLevel > -1) {
            zoomLevel--;

        }
        if (zoomLevel >= -1) {
            restorePosition = focusPosition;
            pendingProgram = program;
            notifyDataSetChanged();

        }

    }

    // TV and other devices inflate different row layouts; the holder then wires whichever name,
    // guide and favorite views the layout contains.
    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
		int layout = isTv ? R.layout.item_channel_list_tv : R.layout.item_channel_list;
		View view = inflater.inflate(layout, parent, false);
		return new ChannelViewHolder(context, view);
    }

    public void setListener(ChannelActionListener listener) {
        this.listener = listener;
    }

    // Ignores positions outside the list and calls made during a bind. With noChange true, only
    // pendingPosition moves and the list scrolls; otherwise the old and new selected rows are both
    // rebound. Example: with selectedPosition 3, selectItem(lm, 7, false) rebinds row 3, sets
    // selectedPosition and pendingPosition to 7, rebinds row 7 and scrolls to 7.
    public void selectItem(RecyclerView.LayoutManager layoutManager, int position, boolean noChange) {
        try {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (binding) {
                return;
            }
            int lastPosition = selectedPosition;
            if (noChange) {
                lastPosition = pendingPosition;
            }
            pendingPosition = position;
            if (!noChange) {
                notifyItemChanged(lastPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
            // A null layoutManager skips the scroll, but the selection still changes.
            if (layoutManager != null) {
                layoutManager.scrollToPosition(position);
            }
        } catch (Exception e) {
            // selection failures are ignored
        }
    }

    // Sets the binding flag around the whole bind, so any selectItem call it triggers is dropped.
    // The row root, the name and the first guide cell show whether this row is selectedPosition;
    // cells two to five are always cleared.
    public void bindItem(ChannelViewHolder holder, int position) {
        binding = true;
        PlaylistSource channel = (PlaylistSource) getItem(position);
        holder.itemView.setSelected(selectedPosition == position);
        holder.channelNameView.setSelected(selectedPosition == position);
        if (holder.epgText1 != null) {
            holder.epgText1.setSelected(selectedPosition == position);
        }
        if (holder.epgText2 != null) {
            holder.epgText2.setSelected(false);
        }
        if (holder.epgText3 != null) {
            holder.epgText3.setSelected(false);
        }
        if (holder.epgText4 != null) {
            holder.epgText4.setSelected(false);
        }
        if (holder.epgText5 != null) {
            holder.epgText5.setSelected(false);
        }
        holder.bind(channel);
        binding = false;
    }

    // On TV only, switches the end drawable of lastFocusedView, the name view stored by the last
    // long press, between the checked and unchecked favorite icons. Before any long press there is
    // no such view and nothing changes.
    public void setFavoriteChecked(boolean checked) {
        if (context == null) {
            return;
        }
        if (!isTv) {
            return;
        }
        if (checked) {
            if (lastFocusedView != null) {
                lastFocusedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorite_icon_checked, 0);
            }
        } else {
            if (lastFocusedView != null) {
                lastFocusedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorite_icon_unchecked, 0);
            }
        }
    }

    // Focus gains go to onProgramLongClick for any cell that has a program. The channel name,
    // empty cells and focus losses produce nothing.
    private void dispatchFocusChange(ChannelViewHolder holder, View focusedView, PlaylistSource channel, boolean hasFocus) {
        Programme program1 = holder.program1;
        Programme program2 = holder.program2;
        Programme program3 = holder.program3;
        Programme program4 = holder.program4;
        Programme program5 = holder.program5;
        if (detailedMode && hasFocus) {
            if (focusedView == holder.epgText1 && program1 != null) {
                listener.onProgramLongClick(channel, program1, holder.getAdapterPosition());
            } else if (focusedView == holder.epgText2 && program2 != null) {
                listener.onProgramLongClick(channel, program2, holder.getAdapterPosition());
            } else if (focusedView == holder.epgText3 && program3 != null) {
                listener.onProgramLongClick(channel, program3, holder.getAdapterPosition());
            } else if (focusedView == holder.epgText4 && program4 != null) {
                listener.onProgramLongClick(channel, program4, holder.getAdapterPosition());
            } else if (focusedView == holder.epgText5 && program5 != null) {
                listener.onProgramLongClick(channel, program5, holder.getAdapterPosition());
            }
        }
    }

    // In detailed mode, a tap on the first cell while its programme is airing becomes
    // onProgramClick. A tap on any cell that has a programme, including the first one outside its
    // airing time, becomes onProgramLongClick. A tap on the name becomes onProgramClick with the
    // first programme, which may be null. Anything else, such as the row root or an empty cell,
    // becomes onProgramLongClick with a null programme. Outside detailed mode every tap is
    // onProgramClick with the first programme.
    private void dispatchClick(ChannelViewHolder holder, View clickedView, PlaylistSource channel) {
        Programme program1 = holder.program1;
        Programme program2 = holder.program2;
        Programme program3 = holder.program3;
        Programme program4 = holder.program4;
        Programme program5 = holder.program5;
        if (detailedMode) {
            if (clickedView == holder.epgText1 && isAiring(program1)) {
                listener.onProgramClick(channel, program1, holder.getAdapterPosition());
            } else if (clickedView == holder.epgText1 && program1 != null) {
                listener.onProgramLongClick(channel, program1, holder.getAdapterPosition());
            } else if (clickedView == holder.epgText2 && program2 != null) {
                listener.onProgramLongClick(channel, program2, holder.getAdapterPosition());
            } else if (clickedView == holder.epgText3 && program3 != null) {
                listener.onProgramLongClick(channel, program3, holder.getAdapterPosition());
            } else if (clickedView == holder.epgText4 && program4 != null) {
                listener.onProgramLongClick(channel, program4, holder.getAdapterPosition());
            } else if (clickedView == holder.epgText5 && program5 != null) {
                listener.onProgramLongClick(channel, program5, holder.getAdapterPosition());
            } else if (clickedView == holder.channelNameView) {
                listener.onProgramClick(channel, program1, holder.getAdapterPosition());
            } else {
                listener.onProgramLongClick(channel, null, holder.getAdapterPosition());
            }
        } else {
            listener.onProgramClick(channel, program1, holder.getAdapterPosition());
        }
    }

    // Compares strictly against the current clock, so a programme counts as airing only strictly
    // between its start and end, and null never does. Example: start 20:00, end 21:00 and now
    // exactly 20:00:00.000 give false.
    private boolean isAiring(Programme program) {
        boolean airing = false;
        if (program != null) {
            long end = program.getEnd().getTime();
            long start = program.getStart().getTime();
            long now = System.currentTimeMillis();
            if (now > start && now < end) {
                airing = true;
            }
        }
        return airing;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createChannelViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ChannelViewHolder)holder, position);
	}

	// Inner class, so it reads the adapter's listener, detailedMode, zoomLevel, timeScale and
	// pendingProgram directly. After bind, programN holds the real programme shown in cell N, or
	// null when that cell shows a placeholder, a filler or no data.
	class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final Context context;

        private final TextView channelNameView;
        private final TextView epgText1;
        private final TextView epgText2;
        private final TextView epgText3;
        private final TextView epgText4;
        private final TextView epgText5;
        private final ImageView favoriteIcon;
        private PlaylistSource channel;
        private Programme program1;
        private Programme program2;
        private Programme program3;
        private Programme program4;
        private Programme program5;

        /**
         * Tags the row root with this holder so the shared listeners can find the holder from the
         * view alone.
         */
        ChannelViewHolder(Context context, View view) {
			super(view);
            this.context = context;
            view.setTag(this);

            view.setOnClickListener(clickListener);
			view.setOnLongClickListener(longClickListener);
            channelNameView = view.findViewById(R.id.channel_name);
            epgText1 = view.findViewById(R.id.epg_text1);
            epgText2 = view.findViewById(R.id.epg_text2);
            epgText3 = view.findViewById(R.id.epg_text3);
            epgText4 = view.findViewById(R.id.epg_text4);
            epgText5 = view.findViewById(R.id.epg_text5);
            favoriteIcon = view.findViewById(R.id.favorite);
            // The name and the guide cells get listeners only in detailed mode; otherwise only the
            // row root and the favorite icon get click listeners from this class.
            if (detailedMode) {
                if (channelNameView != null) {
                    channelNameView.setTag("channel_name");
                    channelNameView.setOnClickListener(clickListener);
                    channelNameView.setOnFocusChangeListener(focusListener);
                    // A view keeps one click listener, so this replaces the clickListener set just
                    // above. It calls dispatchClick directly instead of looking up the tag, which
                    // here is a String.
                    channelNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view == favoriteIcon && channel != null && listener != null) {
                                listener.onChannelClick(channel);
                            } else {
                                dispatchClick(ChannelViewHolder.this, view, channel);
                            }
                        }
                    });
                }
                if (epgText1 != null) {
                    epgText1.setTag(this);
                    epgText1.setOnFocusChangeListener(focusListener);
                    epgText1.setOnClickListener(clickListener);
                    epgText1.setOnLongClickListener(longClickListener);
                }
                if (epgText2 != null) {
                    epgText2.setTag(this);
                    epgText2.setOnFocusChangeListener(focusListener);
                    epgText2.setOnClickListener(clickListener);
                    epgText2.setOnLongClickListener(longClickListener);
                }
                if (epgText3 != null) {
                    epgText3.setTag(this);
                    epgText3.setOnFocusChangeListener(focusListener);
                    epgText3.setOnClickListener(clickListener);
                    epgText3.setOnLongClickListener(longClickListener);
                }
                if (epgText4 != null) {
                    epgText4.setTag(this);
                    epgText4.setOnFocusChangeListener(focusListener);
                    epgText4.setOnClickListener(clickListener);
                    epgText4.setOnLongClickListener(longClickListener);
                }
                if (epgText5 != null) {
                    epgText5.setTag(this);
                    epgText5.setOnFocusChangeListener(focusListener);
                    epgText5.setOnClickListener(clickListener);
                    epgText5.setOnLongClickListener(longClickListener);
                }

            }
            // The favorite icon is wired in every mode, and its taps reach clickListener as
            // onChannelClick.
            if (favoriteIcon != null) {
                favoriteIcon.setTag(this);
                favoriteIcon.setOnClickListener(clickListener);
            }
        }

        /**
         * A null channel is stored and the method returns, leaving the previous texts in place.
         * Otherwise every cell is reset to the no-data text and the programme fields are cleared,
         * so nothing from a recycled row survives.
         */
        void bind(PlaylistSource channel) {
            this.channel = channel;
            if (channel == null) {
                return;
            }
            channelNameView.setText(channel.getDescription().trim());
            if (epgText1 != null) {
                epgText1.setText(context.getText(R.string.NoDataEmpty));
            }
            if (epgText2 != null) {
                epgText2.setText(context.getText(R.string.NoDataEmpty));
            }
            if (epgText3 != null) {
                epgText3.setText(context.getText(R.string.NoDataEmpty));
            }
            if (epgText4 != null) {
                epgText4.setText(context.getText(R.string.NoDataEmpty));
            }
            if (epgText5 != null) {
                epgText5.setText(context.getText(R.string.NoDataEmpty));
            }
            if (favoriteIcon != null) {
                // The icon's selected state, and on TV the name's end drawable, follow
                // channel.isEnabled(). On TV, a channel for which it is false shows the
                // not-favorite image, or no drawable at all when hiding is set.
                favoriteIcon.setSelected(channel.isEnabled());
            }
            if (channel.isEnabled() && isTv && channelNameView != null) {
                channelNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorite_tv_image, 0);
            } else if (isTv && channelNameView != null) {
                if (hideFavoriteIcons) {
                    channelNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    channelNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.not_favorite_tv_image, 0);
                }
            }

            program1 = null;
            program2 = null;
            program3 = null;
            program4 = null;
            program5 = null;
            // Placeholder running from now to four hours later with an empty title, so the first
            // cell gets a width in detailed mode even when no programme is found. Its text stays
            // only when findCurrentIndex returns -1, and it is never stored in program1. With an
            // empty list the text is reset below, but the width set here remains.
            Date placeholderStart = new Date();
            Date placeholderEnd = new Date(placeholderStart.getTime() + 4 * windowMillis * 2L);
            setProgramText(new Programme(placeholderStart, placeholderEnd, "", ""), epgText1);
            List<Programme> programmes = channel.getProgrammes();
            if (programmes != null && programmes.size() > 0) {
                // Each further cell takes the next programme in the list. When the list runs out,
                // the cell right after the last real programme gets a four-hour filler that starts
                // at that programme's end and repeats its title, and later cells keep the no-data
                // text. Example: 10 programmes and current 8 put programmes 8 and 9 in cells 1 and
                // 2, a filler in cell 3 and no data in cells 4 and 5.
                int current = findCurrentIndex(programmes);

                if (current != -1) {
                    program1 = programmes.get(current);
					setProgramText(program1, epgText1);

					if (programmes.size() > current + 1) {
                        program2 = programmes.get(current + 1);
						setProgramText(program2, epgText2);
					} else if (program1 != null) {
                        setProgramText(new Programme(program1.getEnd(),
                                        new Date(program1.getEnd().getTime() + 4 * windowMillis * 2L),
                                        program1.getTitle(), program1.getTitle()),
                                epgText2);
                    }
                    if (programmes.size() > current + 2) {
                        program3 = programmes.get(current + 2);
						setProgramText(program3, epgText3);
					} else if (program2 != null) {
                        setProgramText(new Programme(program2.getEnd(),
                                        new Date(program2.getEnd().getTime() + 4 * windowMillis * 2L),
                                        program2.getTitle(), program2.getTitle()),
                                epgText3);
                    }
                    if (programmes.size() > current + 3) {
                        program4 = programmes.get(current + 3);
						setProgramText(program4, epgText4);
					} else if (program3 != null) {
                        setProgramText(new Programme(program3.getEnd(),
                                        new Date(program3.getEnd().getTime() + 4 * windowMillis * 2L),
                                        program3.getTitle(), program3.getTitle()),
                                epgText4);
                    }
                    if (programmes.size() > current + 4) {
                        program5 = programmes.get(current + 4);
						setProgramText(program5, epgText5);
					} else if (program4 != null) {
                        setProgramText(new Programme(program4.getEnd(),
                                        new Date(program4.getEnd().getTime() + 4 * windowMillis * 2L),
                                        program4.getTitle(), program4.getTitle()),
                                epgText5);
                    }
                }
            } else {
                program1 = null;
                program2 = null;
                program3 = null;
                program4 = null;
                program5 = null;
                if (epgText1 != null) {
                    epgText1.setText(context.getText(R.string.NoDataEmpty));
                }
                if (epgText2 != null) {
                    epgText2.setText(context.getText(R.string.NoDataEmpty));
                }
                if (epgText3 != null) {
                    epgText3.setText(context.getText(R.string.NoDataEmpty));
                }
                if (epgText4 != null) {
                    epgText4.setText(context.getText(R.string.NoDataEmpty));
                }
                if (epgText5 != null) {
                    epgText5.setText(context.getText(R.string.NoDataEmpty));
                }
            }
            // Only the first bound row that shows a programme equal to pendingProgram takes focus
            // and clears it; rows without a match leave it pending.
            if (pendingProgram != null) {
                if (pendingProgram.equals(program1)) {
                    epgText1.requestFocus();
                    pendingProgram = null;
                } else if (pendingProgram.equals(program2)) {
                    epgText2.requestFocus();
                    pendingProgram = null;
                } else if (pendingProgram.equals(program3)) {
                    epgText3.requestFocus();
                    pendingProgram = null;
                } else if (pendingProgram.equals(program4)) {
                    epgText4.requestFocus();
                    pendingProgram = null;
                } else if (pendingProgram.equals(program5)) {
                    epgText5.requestFocus();
                    pendingProgram = null;
                }
            }

			// The first cell is white while its programme is airing and gray otherwise,
			// placeholders included.
			if (epgText1 != null && isAiring(program1)) {
				epgText1.setTextColor(ContextCompat.getColor(this.context, R.color.white_FFFFFF));
			} else {
				epgText1.setTextColor(ContextCompat.getColor(this.context, R.color.gray_FF8FA4C6D));
			}

            // Set on every bind, so the lambda captures this bind's channel. Identical string
            // literals are one interned object, so == matches the "channel_name" tag set in the
            // constructor. On a match it stores the name as lastFocusedView, reports
            // onChannelClick and then onLongPressFinished, and requests focus now and again 100 ms
            // later.
            channelNameView.setOnLongClickListener(view -> {
				boolean handled = false;
				if (listener != null) {
					Object tag = view.getTag();
					if (tag instanceof ChannelViewHolder || tag == "channel_name") {
						lastFocusedView = (TextView) view;
						listener.onChannelClick(channel);
						view.requestFocus();
						listener.onLongPressFinished();
						view.getHandler().postDelayed(() -> view.requestFocus(), 100L);
						handled = true;
					}
				}
				return handled;
			});
        }

        private void setProgramText(Programme program, TextView textView) {
            if (textView != null) {
                textView.setText(formatProgramText(program));
                if (detailedMode) {
                    applyProgramWidth(program, textView);
                }
            }
        }

        /**
         * The width comes from the Formatter, given the programme and zoomLevel - 2. The layout
         * params are changed in place and set back so the view lays itself out again.
         */
        private void applyProgramWidth(Programme program, TextView textView) {

            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = timeScale.getProgramWidth(program, zoomLevel - 2);
            textView.setLayoutParams(layoutParams);
        }

        /**
         * Returns the index of the last program that starts at or before the window start. If the
         * first program already starts after it, returns 0. When no program starts after the
         * window start, returns the last one if it is still on then, else -1 (also for an empty
         * list).
         */
        int findCurrentIndex(List<Programme> programmes) {
            if (programmes == null || timeScale == null) {
                return -1;
            }
            Calendar.getInstance();
            for (int i = 0; i < programmes.size(); i++) {
                // The window start is asked of the Formatter at zoomLevel - 2 on each pass.
                // Example: programmes starting at 20:00, 20:30 and 21:00 with a window at 20:40
                // stop at index 2 and return 1, while a window at 19:00 returns 0 at once.
                long windowStartMillis = (timeScale.getTimeIndexMillis(zoomLevel - 2));
				Date windowStart = new Date(windowStartMillis);
				if (programmes.get(i).getStart().after(windowStart)) {
					return i != 0 ? i - 1 : 0;
				}
			}

			// Reached when no programme starts after the window. Example: with a window at 22:00
			// and a last programme running from 21:00 to 21:30, that programme has already ended,
			// so the result is -1.
			int last = programmes.size() - 1;
			return last >= 0 && programmes.get(last).getEnd().after(new Date(timeScale.getTimeIndexMillis(zoomLevel - 2))) ? last : -1;
        }

        /**
         * Detailed rows show the title alone; other rows put the start time first, e.g. "9:05 PM
         * News". A null programme gives the no-data text.
         */
        String formatProgramText(Programme program) {
            if (program != null) {
                if (detailedMode) {
                    return program.getTitle();
                }
                return TIME_FORMAT.format(program.getStart()) + " " + program.getTitle().trim();
            } else {
                return context.getString(R.string.NoDataEmpty);
            }
        }
    }

    // onChannelClick comes from favorite-icon taps and from long presses, and onLongPressFinished
    // only from a long press on the name. Both programme callbacks carry the row's adapter
    // position and come from dispatchClick and dispatchFocusChange; either can receive a null
    // programme.
    public interface ChannelActionListener {
        void onLongPressFinished();

        void onChannelClick(PlaylistSource channel);

        void onProgramClick(PlaylistSource channel, Programme program, int position);

        void onProgramLongClick(PlaylistSource channel, Programme program, int position);
    }
}
