/*
 * A static entry point that forwards each call to Glide. init, tearDown and enableHardwareBitmaps
 * manage the singleton for tests, get and getPhotoCacheDir expose the singleton and its cache
 * folder, and the with overloads return a request manager scoped to a context, activity, fragment
 * or view. Each with result is cast to GlideRequests, so these overloads depend on Glide's request
 * manager being that type.
 */
package com.hpplay.common.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Helper for accessing Glide APIs with generated API extensions.
 */
@SuppressWarnings("unused")
public final class GlideApp {
  private GlideApp() { }


  @SuppressLint({
      "VisibleForTests"
  })
  @VisibleForTesting
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @Deprecated
  @SuppressLint({
      "VisibleForTests"
  })
  @VisibleForTesting
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint({
      "VisibleForTests"
  })
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Builds the singleton from this builder instead of the default path through get.
    Glide.init(context, builder);
  }

  @SuppressLint({
      "VisibleForTests"
  })
  @VisibleForTesting
  public static void tearDown() {
    // Releases the singleton, so a later get or with builds a fresh one.
    Glide.tearDown();
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    // May return null, as annotated, when no cache directory is available.
    return Glide.getPhotoCacheDir(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @NonNull
  public static Glide get(@NonNull Context context) {
    // Builds the singleton on the first call and applies the app module's options.
    return Glide.get(context);
  }


  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast throws ClassCastException if Glide hands back a request manager that is not a
    // GlideRequests.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Glide resolves a view to the request manager of its fragment or activity when it finds one,
    // and falls back to the application's otherwise.
    return (GlideRequests) Glide.with(view);
  }
}
