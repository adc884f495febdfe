/*
 * Starts a delayed, automatic view transition on a scene root. beginDelayedTransition records the
 * root in sceneRoots, pauses transitions already running there, captures start values and attaches
 * a TransitionStarter. On the next pre-draw the starter captures end values, pairs start and end
 * values per view, cancels or drops older animators whose targets changed, then creates and runs
 * the new animators. If the root detaches first, the starter resumes the paused transitions and
 * cancels its own. Both paths share a per-thread, weakly held map of running transitions per root.
 */
package com.fg.vpn;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.belrarix.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TransitionManager
{
	/**
	 * Used whenever a caller passes a null transition. It is assigned in the static block below.
	 */
	public static Transition defaultTransition;
	/**
	 * Each thread sees its own map. Because the map is held only weakly, getRunningTransitions
	 * builds a fresh one once it has been collected.
	 */
	public static ThreadLocal<WeakReference<SimpleArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions = new ThreadLocal<>();
	/**
	 * Roots with a transition still waiting for pre-draw. A root already listed is ignored by
	 * beginDelayedTransition, and it leaves the list on pre-draw or detach.
	 */
	public static ArrayList<ViewGroup> sceneRoots = new ArrayList<>();

	public TransitionManager()
	{
	}

	static
	{
		defaultTransition = new DefaultTransition();
	}

	public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition)
	{
		if (!sceneRoots.contains(sceneRoot))
		{
			final AtomicInteger defaultTransitionTag = TransitionIds.counter;
			// A root not yet laid out gets no transition at all and is not recorded.
			if (sceneRoot.isLaidOut())
			{
				sceneRoots.add(sceneRoot);
				if (transition == null)
				{
					transition = defaultTransition;
				}
				Transition transition2 = transition.clone();
				final ArrayList<Transition> runningTransitions =
						(ArrayList)getRunningTransitions().getOrDefault(sceneRoot, null);
				// Transitions already running on this root are paused here, and onPreDraw resumes
				// them after the end values are captured.
				if (runningTransitions != null && runningTransitions.size() > 0)
				{
					for (final Transition t : runningTransitions)
					{
						t.pause(sceneRoot);
					}
				}
				if (transition2 != null)
				{
					// true records start values. onPreDraw later calls it with false to record end
					// values.
					transition2.captureValues(sceneRoot, true);
				}
				final TransitionTag transitionTag = (TransitionTag)sceneRoot.getTag(R.id.transition_transition_tag);
				if (transitionTag != null)
				{
					throw null;
				}
				sceneRoot.setTag(R.id.transition_transition_tag, null);
				if (transition2 != null)
				{
					// One object listens for both pre-draw and detach, and whichever fires first
					// removes both listeners.
					final TransitionStarter transitionStarter = new TransitionStarter(transition2, sceneRoot);
					sceneRoot.addOnAttachStateChangeListener(transitionStarter);
					sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
				}
			}
		}
	}

	/**
	 * Returns this thread's map, creating and storing a new empty one when none exists or the weak
	 * reference was cleared.
	 */
	public static SimpleArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions()
	{
		SimpleArrayMap<ViewGroup, ArrayList<Transition>> simpleArrayMap =
				runningTransitions.get() == null ? null : runningTransitions.get().get();
		if (simpleArrayMap == null)
		{
			simpleArrayMap = new SimpleArrayMap<>();
			runningTransitions.set(new WeakReference<>(simpleArrayMap));
		}
		return simpleArrayMap;
	}

	/**
	 * Finishes a transition begun by beginDelayedTransition, on the first pre-draw or detach of
	 * the root.
	 */
	public static class TransitionStarter implements ViewTreeObserver.OnPreDrawListener,
	                                                 View.OnAttachStateChangeListener
	{
		public Transition transition;
		public ViewGroup sceneRoot;

		public TransitionStarter(final Transition transition, final ViewGroup sceneRoot)
		{
			this.transition = transition;
			this.sceneRoot = sceneRoot;
		}

		@Override
		public boolean onPreDraw()
		{
			// Removing both listeners first makes this body run at most once per begin.
			this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
			this.sceneRoot.removeOnAttachStateChangeListener(this);
			// A root no longer pending was already handled or detached, so it is skipped.
			// Returning true lets the frame draw.
			if (!TransitionManager.sceneRoots.remove(this.sceneRoot))
			{
				return true;
			}
			// Add to running list, handle end to remove it
			final SimpleArrayMap runningTransitions = TransitionManager.getRunningTransitions();
			ArrayList previousRunningTransitions = (ArrayList)runningTransitions.get(this.sceneRoot);
			ArrayList<Transition> runningTransitions2 = null;
			if (previousRunningTransitions == null)
			{
				previousRunningTransitions = new ArrayList<>();
				runningTransitions.put(this.sceneRoot, previousRunningTransitions);
			}
			else if (previousRunningTransitions.size() > 0)
			{
				// A snapshot of the transitions that were paused earlier. The live list gets the
				// new transition, while the snapshot is what is resumed after capture.
				runningTransitions2 = new ArrayList<>(previousRunningTransitions);
			}
			previousRunningTransitions.add(this.transition);
			// When the transition ends it removes itself from the root's list and unregisters this
			// listener.
			this.transition.addListener(new TransitionListener()
			{
				@Override
				public void onTransitionEnd(final Transition transition)
				{
					((ArrayList)runningTransitions.get(TransitionStarter.this.sceneRoot)).remove(transition);
					transition.removeListener(this);
				}
			});
			this.transition.captureValues(this.sceneRoot, false);
			if (runningTransitions2 != null)
			{
				for (final Transition transition : runningTransitions2)
				{
					transition.resume(this.sceneRoot);
				}
			}
			Transition transition = this.transition;
			ViewGroup sceneRoot = this.sceneRoot;
			// pair up the captured start and end values
			transition.startValuesList = new ArrayList<>();
			transition.endValuesList = new ArrayList<>();
			CapturedValuesMaps startValues = transition.startValues;
			CapturedValuesMaps endValues = transition.endValues;
			// Working copies, so removing matched views leaves the captured maps intact.
			IndexedArrayMap unmatchedStart = new SimpleArrayMap<>(startValues.viewValues);
			IndexedArrayMap unmatchedEnd = new SimpleArrayMap<>(endValues.viewValues);
			// matchOrder lists the strategies in order. A view paired by an earlier one is gone
			// from the copies, so later lookups return null and skip it.
			for (int index = 0; index < transition.matchOrder.length; index++)
			{
				int match = transition.matchOrder[index];
				if (match == 1)
				{
					// match by view instance
					for (int i = unmatchedStart.count - 1; i >= 0; i--)
					{
						View view = (View)unmatchedStart.keyAt(i);
						if (view != null && transition.isValidTarget(view))
						{
							CapturedValues end = (CapturedValues)unmatchedEnd.remove(view);
							if (end != null && transition.isValidTarget(end.view))
							{
								CapturedValues start = (CapturedValues)unmatchedStart.removeAt(i);
								transition.startValuesList.add(start);
								transition.endValuesList.add(end);
							}
						}
					}
				}
				else if (match == 2)
				{
					// match by name
					IndexedArrayMap startNames = startValues.nameValues;
					IndexedArrayMap endNames = endValues.nameValues;
					int count = startNames.count;
					for (int i = 0; i < count; i++)
					{
						View view = (View)startNames.valueAt(i);
						if (view != null && transition.isValidTarget(view))
						{
							View endView = (View)endNames.get(startNames.keyAt(i));
							if (endView != null && transition.isValidTarget(endView))
							{
								CapturedValues start = (CapturedValues)unmatchedStart.getOrDefault(view, null);
								CapturedValues end = (CapturedValues)unmatchedEnd.getOrDefault(endView, null);
								if (start != null && end != null)
								{
									transition.startValuesList.add(start);
									transition.endValuesList.add(end);
									unmatchedStart.remove(view);
									unmatchedEnd.remove(endView);
								}
							}
						}
					}
				}
				else if (match == 3)
				{
					// match by view id
					SparseArray<View> startIds = startValues.idValues;
					SparseArray<View> endIds = endValues.idValues;
					int size = startIds.size();
					for (int i = 0; i < size; i++)
					{
						View view = startIds.valueAt(i);
						if (view != null && transition.isValidTarget(view))
						{
							View endView = endIds.get(startIds.keyAt(i));
							if (endView != null && transition.isValidTarget(endView))
							{
								CapturedValues start = (CapturedValues)unmatchedStart.getOrDefault(view, null);
								CapturedValues end = (CapturedValues)unmatchedEnd.getOrDefault(endView, null);
								if (start != null && end != null)
								{
									transition.startValuesList.add(start);
									transition.endValuesList.add(end);
									unmatchedStart.remove(view);
									unmatchedEnd.remove(endView);
								}
							}
						}
					}
				}
				else if (match == 4)
				{
					// match by item id
					LongKeyArray<View> startItems = startValues.itemIdValues;
					LongKeyArray<View> endItems = endValues.itemIdValues;
					int size = startItems.size();
					for (int i = 0; i < size; i++)
					{
						View view = startItems.valueAt(i);
						if (view != null && transition.isValidTarget(view))
						{
							// keys[i] is read directly, so gc() runs first whenever garbage is
							// set.
							if (startItems.garbage)
							{
								startItems.gc();
							}
							View endView = endItems.get(startItems.keys[i]);
							if (endView != null && transition.isValidTarget(endView))
							{
								CapturedValues start = (CapturedValues)unmatchedStart.getOrDefault(view, null);
								CapturedValues end = (CapturedValues)unmatchedEnd.getOrDefault(endView, null);
								if (start != null && end != null)
								{
									transition.startValuesList.add(start);
									transition.endValuesList.add(end);
									unmatchedStart.remove(view);
									unmatchedEnd.remove(endView);
								}
							}
						}
					}
				}
			}
			// Views left over at start pair with a null end, and views left over at end pair with
			// a null start.
			for (int i = 0; i < unmatchedStart.count; i++)
			{
				CapturedValues start = (CapturedValues)unmatchedStart.valueAt(i);
				if (transition.isValidTarget(start.view))
				{
					transition.startValuesList.add(start);
					transition.endValuesList.add(null);
				}
			}
			for (int i = 0; i < unmatchedEnd.count; i++)
			{
				CapturedValues end = (CapturedValues)unmatchedEnd.valueAt(i);
				if (transition.isValidTarget(end.view))
				{
					transition.endValuesList.add(end);
					transition.startValuesList.add(null);
				}
			}
			// Animator-to-info map read by index from the end, because entries may be removed
			// while looping.
			IndexedArrayMap runningAnimators = Transition.getRunningAnimators();
			int numOldAnims = runningAnimators.count;
			ViewHelperImpl viewHelper = ViewHelper.impl;
			ViewWindowId windowId = new ViewWindowId(sceneRoot);
			// cancel or drop older animators on this window whose target values changed
			for (int i = numOldAnims - 1; i >= 0; i--)
			{
				Animator animator = (Animator)runningAnimators.keyAt(i);
				if (animator != null)
				{
					Transition.AnimatorInfo oldInfo = (Transition.AnimatorInfo)runningAnimators.getOrDefault(animator, null);
					// Only animators on the same window as this root are considered.
					if (oldInfo != null && oldInfo.view != null && windowId.equals(oldInfo.windowId))
					{
						CapturedValues oldValues = oldInfo.values;
						View oldView = oldInfo.view;
						CapturedValues oldStart = transition.getCapturedValues(oldView, true);
						CapturedValues oldEnd = transition.getMatchedValues(oldView, true);
						if (oldStart == null && oldEnd == null)
						{
							// The view has neither a captured nor a matched value, so its entry in
							// the end viewValues is compared instead.
							oldEnd = transition.endValues.viewValues.get(oldView);
						}
						// When the old animator's values differ from the new end values, one that
						// has not started is dropped from the map and one in progress is
						// cancelled.
						if ((oldStart != null || oldEnd != null) && oldInfo.transition.valuesDiffer(oldValues, oldEnd))
						{
							if (!animator.isRunning() && !animator.isStarted())
							{
								runningAnimators.remove(animator);
							}
							else
							{
								animator.cancel();
							}
						}
					}
				}
			}
			// Builds the animators from both value maps and the paired lists, then starts them.
			transition.createAnimators(sceneRoot, transition.startValues, transition.endValues,
					transition.startValuesList, transition.endValuesList);
			transition.runAnimators();
			return true;
		}

		/**
		 * Attaching needs no action, since only pre-draw or detach end the wait.
		 */
		public void onViewAttachedToWindow(final View view)
		{
		}

		/**
		 * The root detached before drawing. This undoes the pending state, resumes the transitions
		 * paused at begin and cancels the new transition. The parameter is unused, and the stored
		 * sceneRoot is used instead.
		 */
		public void onViewDetachedFromWindow(final View sceneRoot)
		{
			this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
			this.sceneRoot.removeOnAttachStateChangeListener(this);
			TransitionManager.sceneRoots.remove(this.sceneRoot);
			final ArrayList<Transition> list = TransitionManager.getRunningTransitions().get(this.sceneRoot);
			if (list != null && list.size() > 0)
			{
				for (final Transition t : list)
				{
					t.resume(this.sceneRoot);
				}
			}
			this.transition.cancel(true);
		}
	}
}
