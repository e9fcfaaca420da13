/*
 * Shows the professional's portfolio pictures in a vertical list and lets the user add or delete
 * them. The fragment-scoped GalleryViewModel supplies the picture list as LiveData. Each new list
 * is pushed into PictureAdapter and decides whether the empty-state card or the list is shown. The
 * activity-scoped AppViewModel supplies the current Professional, which gates the add actions.
 * Deleting builds a copy of the current list without the chosen picture and passes it to
 * updateGallery, which reports the repository result with Snackbars on the UI thread. Permission
 * and activity results are forwarded to the GaleriaImageDialog that the add actions create, and
 * onAttach/onDetach switch the status bar style for the time the fragment is attached.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.Picture;
import com.pelritec.nucleus.upmeprofissional.models.Professional;
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalAccount;
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus;
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper;
import com.pelritec.nucleus.upmeprofissional.tools.ImageHelper;
import com.pelritec.nucleus.upmeprofissional.tools.NavController_ExtensionsKt;
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper;
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory;
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel;
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment;
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.ImageDialog;
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.LoadDialog;
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Deprecated
public class GaleriaFragment extends UpmeFragment implements PictureAdapterCallback {

    private RecyclerView recyclerView;
    private CardView layoutSemFotos;
    /**
     * Created with the fragment, starting from an empty list and using this fragment as its click
     * and delete callback; onViewCreated attaches it to the list, and the LiveData observer
     * replaces its contents.
     */
    private final PictureAdapter pictureAdapter = new PictureAdapter(new ArrayList<>(),this, getActivity());
    private FloatingActionButton addFab;
    private AppViewModel appViewModel;
    /**
     * Scoped to this fragment rather than the activity, so its picture list belongs to this screen
     * only.
     */
    GalleryViewModel viewModel;

    /**
     * Request codes: the permission codes go to requestPermissions and come back in
     * onRequestPermissionsResult, while FROM_GALLERY and FROM_CAMERA go to startActivityForResult
     * and come back in onActivityResult; both callbacks forward them to galeriaImageDialog.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 3;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 4;
    private static final int FROM_GALLERY = 0;
    private static final int FROM_CAMERA = 1;

    private static final int CONFIRM_NEW_ITEM = 9;

    /**
     * Absolute path of the file the camera was told to write into, set just before the capture
     * starts so the result can be read back from disk.
     */
    String currentPhotoPath;

    /**
     * Stays null until an add action runs; the two result callbacks skip forwarding while it is
     * null.
     */
    private GaleriaImageDialog galeriaImageDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity-scoped, so it holds the same Professional as other screens in this activity;
        // both add buttons read their gate from it.
        appViewModel = new ViewModelProvider(requireActivity()).get(AppViewModel.class);
        // The factory receives the token read from shared preferences, so the gallery view model
        // is built with it from the start.
        viewModel = new ViewModelProvider(this, new ViewModelWithTokenFactory(SharedPreferencesHelper.INSTANCE.tokenPreferences(requireContext()))).get(GalleryViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_portifolio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View finalView = view;

        layoutSemFotos = view.findViewById(R.id.layoutSemFotos);
        recyclerView = view.findViewById(R.id.recyclerView);
        addFab = view.findViewById(R.id.addFab);
        Button buttonAddPicture = view.findViewById(R.id.buttonAddPicture);


        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Back arrow pops the navigation back stack instead of finishing the activity.
        toolbar.setNavigationOnClickListener(backView -> {
            final NavController navController = Navigation.findNavController(backView);
            navController.popBackStack();
        });
        collapsingToolbarLayout.setTitle(getString(R.string.galeria));
        // A transparent expanded title means the "galeria" title only becomes visible once the
        // toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(this.getResources().getColor(android.R.color.transparent));

        // Unlike the FAB, this button skips the three-picture cap and only requires an account
        // status that is set and not "pending"; a null Professional or a pending status makes the
        // tap do nothing.
        buttonAddPicture.setOnClickListener(addPictureButton -> {
            final Professional professional = appViewModel.getPartner().getValue();
            if (professional != null) {
                final ProfessionalAccount professionalAccount= professional.getAccount();
                if (professionalAccount.getStatus() != null && !professionalAccount.getStatus().equals("pending")) {
                    showAdicionarImagemDialog();
                }
            }
        });

        addFab.setOnClickListener((fabView) -> {
            final Professional professional = appViewModel.getPartner().getValue();
            if (professional != null) {
                final ProfessionalAccount professionalAccount = professional.getAccount();
                if (professionalAccount.getStatus() != null && !professionalAccount.getStatus().equals("pending")) {
                    // Example: a non-premium professional with 3 portfolio pictures gets the
                    // subscription prompt instead of the add dialog; with 2 pictures, or with
                    // premium at any count, the add dialog opens.
                    if(professional.getProfile().getPortfolioPictures().size() >= 3 && !professional.isPremium()) {
                        final QuestionDialog dialog = new QuestionDialog();
                        dialog.setHeader(getString(R.string.assine_agora_o_premium));
                        dialog.setMessage(getString(R.string.you_achieved_the_max_number_of_portfolio_items));
                        dialog.setConfirm(getString(R.string.know_more));
                        dialog.setDenial(getString(R.string.cancelar));
                        dialog.setCancelable(false);
                        dialog.show(getParentFragmentManager(), null);
                        dialog.setListener((denialOrConfirmView) -> {
                            // Navigates only on the confirm button and only while the fragment is
                            // still added, because the answer can arrive after the fragment has
                            // left its activity.
                            if(denialOrConfirmView.getId() == R.id.yes && this.isAdded()) {
                                final NavDirections navDirections = GalleryFragmentDirections.actionGlobalSubscriptionPurchaseFragment();
                                NavController_ExtensionsKt.navigateSafe(Navigation.findNavController(finalView), navDirections);
                            }
                        });
                    } else {
                        showAdicionarImagemDialog();
                    }

                }
            }
        });

        // The adapter is set and the visibility is checked before the observer delivers data, so
        // an empty adapter first shows the empty-state card.
        recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(pictureAdapter);
        shouldShowEmptyLayout();
        setUpObservers();
    }

    private void setUpObservers() {
        // Observing with the view lifecycle removes this observer when the view is destroyed, so
        // it never touches views from an old onViewCreated.
        viewModel.getPictures().observe(getViewLifecycleOwner(), (data) -> {
            pictureAdapter.setPictures(data);
            shouldShowEmptyLayout();
        });
    }

    private void showAdicionarImagemDialog() {
        // Only builds the dialog and keeps the reference; the permission and activity result
        // callbacks use this field to reach it.
        galeriaImageDialog = new GaleriaImageDialog(this);
    }

    private void shouldShowEmptyLayout() {
        // Exactly one of the empty card and the list is visible: count 0 shows the card, any other
        // count shows the list.
        layoutSemFotos.setVisibility(pictureAdapter.getItemCount() == 0 ? View.VISIBLE: View.GONE);
        recyclerView.setVisibility(pictureAdapter.getItemCount() == 0 ? View.GONE: View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the dialog sees the same request code, permissions and grant
        // results.
        if (galeriaImageDialog != null) {
            galeriaImageDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (galeriaImageDialog != null) {
            galeriaImageDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return to the screen and rechecks which of the card and the list to
        // show.
        pictureAdapter.notifyDataSetChanged();
        shouldShowEmptyLayout();
    }

    private void cameraIntent()
    {
        if (getActivity() != null) {
            final Activity see = getActivity();
            // Without the camera permission, the permission is requested with code 3 and no
            // capture starts; the grant arrives in onRequestPermissionsResult, and this method
            // does not retry by itself.
            if (ContextCompat.checkSelfPermission(see, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
                final Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Ensure that there's a camera activity to handle the intent
                if (cameraIntent.resolveActivity(see.getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = ImageHelper.createImageFile(getActivity());
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The path is stored before the capture starts because, with EXTRA_OUTPUT
                        // set, the camera writes the image to that file rather than returning it
                        // in the result intent.
                        currentPhotoPath = photoFile.getAbsolutePath();
                        // The authority string has to match the FileProvider declared for the app,
                        // or getUriForFile throws IllegalArgumentException.
                        final Uri photoURI = FileProvider.getUriForFile(see, "com.pelritec.nucleus.upmeprofissional.fileprovider", photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(cameraIntent, FROM_CAMERA);
                    }
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }

    public void galeriaIntent()
    {
        final FragmentActivity see = getActivity();
        if (see == null) return;
        // Without read permission, the permission is requested with code 2 and the method returns
        // without opening the picker.
        if (ContextCompat.checkSelfPermission(see, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            return;
        }

        final Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(photoPickerIntent, FROM_GALLERY);
    }

    private void selectImagem() {
        final SelecionarImagemDialog dialog = new SelecionarImagemDialog();

        try {
            dialog.show(getParentFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Routes by the id of the tapped view: the camera id starts a capture, the galeria id
        // opens the picker, and any other id is ignored.
        dialog.setListener((v) -> {
            if(R.id.camera == v.getId()) {
                cameraIntent();
            } else if(R.id.galeria == v.getId()) {
                galeriaIntent();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Assumes the host is an AppCompatActivity; a failed cast or window call is caught and
            // only printed.
            Window window = ((AppCompatActivity) context).getWindow();
            // Clearing the translucent flag and adding DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
            // setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.upme, null));


            View decorView = window.getDecorView();
            // Zero clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status bar icons are drawn light
            // over the upme color.
            decorView.setSystemUiVisibility(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {

        try {
            // Runs before super.onDetach, so the context is still the host activity; a host that
            // is not an AppCompatActivity throws ClassCastException, which is caught below.
            final AppCompatActivity appCompatActivity = (AppCompatActivity)getContext();
            if (appCompatActivity == null) return;
            Window window = appCompatActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.upme, null));

            TypedValue typedValue = new TypedValue();
            // The upme color is only a fallback: when the theme's windowBackground attribute
            // resolves, its data overwrites the color just set.
            if (appCompatActivity.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true)) {
                window.setStatusBarColor(typedValue.data);
            }

            final View decorView = window.getDecorView();
            // Turns on dark status bar icons for the light background restored above.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDetach();
    }

    @Override
    public void onPictureClicked(Picture picture) {
        final ImageDialog dialog = new ImageDialog();
        dialog.setPicture(picture);
        try {
            dialog.show(getParentFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPictureDelete(Picture picture) {
        final QuestionDialog dialog = new QuestionDialog();
        dialog.setHeader("Remover Imagem");
        // A null title leaves the title out; a title such as Praia becomes "Praia" plus a trailing
        // space, which gives the message: Deseja remover a imagem "Praia" da sua galeria?
        String title = picture.getTitle() == null ? "": "\"" + picture.getTitle() + "\" ";
        dialog.setMessage("Deseja remover a imagem "+ title + "da sua galeria?");
        dialog.setConfirm("Sim");
        dialog.setDenial("Não");
        try {
            dialog.show(getParentFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setListener((v) -> {
            if(v.getId() == R.id.yes) {
                final LoadDialog dialogLoad = new LoadDialog();
                dialogLoad.setMessage("Removendo Imagem");
                try {
                    dialogLoad.show(getParentFragmentManager(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The LiveData list is copied rather than edited in place, so the observed value
                // changes only through the update call below.
                List<Picture> currentPicturesFromViewModel = viewModel.getPictures().getValue();
                ArrayList<Picture> newPictures = new ArrayList<>();

                if(currentPicturesFromViewModel != null) {
                    newPictures = new ArrayList<>(currentPicturesFromViewModel);
                }

                // Removes only the first picture whose URL matches; the break right after remove
                // stops the for-each from advancing over the changed list, which would throw
                // ConcurrentModificationException.
                for(Picture newPic:newPictures) {
                    if(newPic.getUrl().equals(picture.getUrl())) {
                        newPictures.remove(newPic);
                        break;
                    }
                }
               // The completion closes the loading dialog once the update is no longer executing.
               this.updateGallery(newPictures, response -> {
                    dialogLoad.dismiss();
                    return true;
                });

            }
        });
    }

    void updateGallery(ArrayList<Picture> newPictures, Function1<Boolean, Boolean> completion) {
        viewModel.setQuickStartCreatedPortfolioPicture();
        // The callback may run off the main thread, so all work on views is posted with
        // runOnUiThread; if the fragment has no activity at that moment, neither the completion
        // nor any feedback runs.
        viewModel.updateGalleryJava(newPictures, response -> {
            final Activity activity = getActivity();
            // The view is read before posting, and every Snackbar checks it, so a callback that
            // arrives after the view is gone shows nothing.
            final View thisView = this.getView();
            if(activity != null) {
            activity.runOnUiThread(() -> {
            // The completion receives response.getData() and is called only when the response is
            // not executing, so progress updates do not close the loading dialog early.
            if(!response.getExecutionStatus().isExecuting()) {
                completion.invoke(response.getData());
            }

            // Success and Failed get fixed messages; any other status goes to the generic helper,
            // which chooses its message by execution status.
            if(response.getExecutionStatus() == ExecutionStatus.Success) {
                if(thisView != null) Snackbar.make(thisView, R.string.success_update_gallery, Snackbar.LENGTH_SHORT).show();
            } else if(response.getExecutionStatus() == ExecutionStatus.Failed) {
                if(thisView != null) Snackbar.make(thisView, R.string.failed_update_gallery, Snackbar.LENGTH_SHORT).show();
            } else {
                RepositoryResponseGenericFeedbackHelper.INSTANCE.showSnackbarForResponse(response, thisView, RepositoryResponseGenericFeedbackHelper.PriorityForErrorMessage.ExecutionStatus);
            }
            });
            }
            // The Kotlin function type expects Unit, so the lambda returns the Unit singleton.
            return Unit.INSTANCE;
        });
    }
}
