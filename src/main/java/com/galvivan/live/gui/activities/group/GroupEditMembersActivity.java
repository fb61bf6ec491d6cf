/*
 * Shows a member list and submits it in one of three ways, chosen by the int mode from the intent.
 * Modes 2 and 5 upload the group image and then create a group, mode 999 saves the list as the
 * location-blocked users, and any other mode creates a broadcast. Members arrive through
 * onMembersLoaded or onResume, and both paths end in bindMembers; in modes 2 and 5, binding
 * submits the list straight away. A successful create stores the chat locally, buys a package for
 * it when required, then closes the creation screens and opens the chat. The group name, id, image
 * path and member list are static, so every instance shares them.
 */
package com.galvivan.live.gui.activities.group;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.live.adapters.EditMembersAdapter;

import app.api.AppComponentHolder;
import app.api.JsonResponseHandler;
import app.api.ServerApi;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;
import app.live.broadcast.PubnubManager;
import app.live.broadcast.ShareLauncher;

import app.repositories.ChatRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvivan.live.R;
import com.galvivan.live.connectivity.apiservices.BaseApiResponse;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.CreateGroupRequest;
import com.galvivan.live.models.Group;
import com.galvivan.live.models.User;
import com.galvivan.live.util.GsonHelper;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.UtilsV2;
import com.galvivan.live.util.mLogger;

import cz.msebera.android.httpclient.Header;

import dialogs2.AlertDialogFragment;

import gui.chat.actions.ActivityNavigator;

import tracing.ClickTracer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * SHOW MEMBERS LIST - this class has several roles:
 * 1. New group - create new group - this will show a list of users that we selected
 * 2. Block users from location - this will show a list of blocked users and save the blocked list
 * 3. Create new broadcast - this will show a list of users that we selected from the contact list that we want to create the broadcast with
 */

public class GroupEditMembersActivity extends BaseActivity implements OnClickListener {
	
		/**
		 * Set to the newest instance in onCreate; cleared in onDestroy if it still points here.
		 */
		public static GroupEditMembersActivity instance;
		
		/**
		 * These static values outlive the activity and are overwritten by the next onCreate.
		 */
		private static String groupName;
		private static String groupId;
		private static String imagePath;

		private boolean canCreate = false;
		private boolean channelGroup = false;
		/**
		 * Set as soon as createGroup starts, so later upload-success notifications do not create
		 * the group a second time.
		 */
		private boolean creating = false;
		private boolean historyVisible = true;
		private boolean liveGroupDefault = false;
		private boolean requiresPackage = false;
		/**
		 * Holds the package-purchase chain so that onDestroy can dispose it if the activity is
		 * destroyed first.
		 */
		private DisposableSingleObserver<BaseApiResponse> pendingRequest = null;
		private DisposableSingleObserver<Chat> shareRequest = null;
		

		//UI
		private ListView membersListView;
		 private EditMembersAdapter membersAdapter;
		private Button addMembersButton;
		private View progressBar;
		private TextView addMoreMembersText;
		
		private int mode;
		
		/**
		 * Passed to the add-members screen by openAddMembers and replaced whenever bindMembers
		 * runs.
		 */
		private static ArrayList<User> groupMembers = new ArrayList<>();

		@Inject
		ChatRepository groupRepository;

    	/**
    	 * Injection runs in the constructor, before onCreate, so groupRepository is already set
    	 * when onResume or a purchase uses it.
    	 */
    	public GroupEditMembersActivity() {
    		AppComponentHolder.Companion.getComponent().inject(this);
    	}

		/**
		 * Reads the last stored package id and price levels from preferences and asks the
		 * repository to make the chat paid. The callback's a method opens the chat only when the
		 * response reports success and shows an alert otherwise, and onError shows the same alert,
		 * so a failed purchase leaves this screen open.
		 */
		private void purchasePackageThenCreate(Chat chat) {
			String packageId = AppPreferences.getInstance().getStringOrNull("userLastChatPackagePPPId");
			ArrayList<String> priceLevels = AppPreferences.getInstance().getStringList("userLastChatPackagePPPPriceLevels");
			pendingRequest = groupRepository.makeChatPaid(chat.getId(), packageId, priceLevels, false)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(
							new DisposableSingleObserver<BaseApiResponse>() {
								@Override
								public void onSuccess(BaseApiResponse obj) {
									if (obj.isSuccess()) {
										finishWithChat(chat);
									} else {
										AlertDialogFragment.factory.showNetworkError(getSupportFragmentManager());
									}
								}

								@Override
								public void onError(Throwable error) {
									AlertDialogFragment.factory.showNetworkError(getSupportFragmentManager());
								}
							}
					);
		}
		
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_group_edit_memebers);
			requiresPackage = getIntent().getBooleanExtra("11167", false);

	        mLogger.printInfo("ACTIVITY CREATE", "GroupEditMembersActivity on create");
			
	        setupHeader(null, null, null);
	        headerBackButton.setOnClickListener(new OnClickListener() {
	            public void onClick(View v) {
	            	ClickTracer.enter(v);
	            	try {
	            		finish();
	            	} finally {
	            		ClickTracer.exit();
	            	}
	            }
	        });
	        
			// Clearing the stored contact list here is what lets onResume bind the intent's
			// members, because it binds them only while that preference is null.
			AppPreferences.getInstance().setBoolean("group_created", false);

			AppPreferences.getInstance().saveUserList("group_contact_list", null);
	        
	        headerButton.setTextColor(getResources().getColor(R.color.red_3));
	        headerButton.setEnabled(true);
	        
	        
	        
	        headerButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) { 
					ClickTracer.enter(v);
					try {
						submitMembers();
					} finally {
						ClickTracer.exit();
					}
				}
			});
			
	        instance = this;
			groupName = getIntent().getExtras().getString("group_name");
			groupId = getIntent().getExtras().getString("group_id");
			imagePath = getIntent().getExtras().getString("image_path");
			groupMembers = getIntent().getExtras().getParcelableArrayList("group_contact_list");
			mode = getIntent().getIntExtra("11141", 0);
			channelGroup = getIntent().getExtras().getBoolean("11161", false);
			historyVisible = getIntent().getExtras().getBoolean("11162", true);
			liveGroupDefault = getIntent().getExtras().getBoolean("11166", false);

			membersListView = (ListView) findViewById(R.id.new_group_header_edit_members_members_listview);
			addMembersButton = (Button) findViewById(R.id.new_group_header_edit_members_add_members_button);
			addMoreMembersText = (TextView) findViewById(R.id.new_group_header_edit_members_add_more_members_text);
			progressBar = findViewById(R.id.progressBar);
			
			addMembersButton.setOnClickListener(this);
	        
			// Titles set in these branches are replaced by groupName at the end of onCreate; only
			// the button and hint texts stay mode-specific.
			if ((mode == 2) || (mode == 5)) 
			{
				headerTitle.setText(AppModelManager.getInstance().translate("new_group_header_title"));
				addMembersButton.setText(AppModelManager.getInstance().translate("new_group_edit_members_add_members_button"));
				headerButton.setText(AppModelManager.getInstance().translate("new_group_edit_members_create_button"));
				addMoreMembersText.setText(AppModelManager.getInstance().translate("new_group_edit_members_add_more_members_text"));
			}
			else if (mode == 999)
			{
				headerButton.setText(AppModelManager.getInstance().translate("Done"));
				addMembersButton.setText(AppModelManager.getInstance().translate("add_contacts_button"));
			}
			else
			{
				
				// New broadcast
					addMoreMembersText.setText(AppModelManager.getInstance().translate("new_list_edit_members_add_more_members_text"));
		            headerTitle.setText(AppModelManager.getInstance().translate("new_list_header_title"));
		            headerButton.setText(AppModelManager.getInstance().translate("new_list_edit_members_header_create_button"));
		            addMembersButton.setText(AppModelManager.getInstance().translate("new_list_edit_members_add_members_button"));
			}

			headerTitle.setText(groupName);
	    }
	    
	    @Override
	    protected void onDestroy() {
	 	   super.onDestroy();
		   if (instance == this)
			   instance = null;
		   // Finishes any live AddMembersActivity along with this screen and disposes a purchase
		   // chain that is still pending.
		   if (AddMembersActivity.Companion.getInstance() != null)
			   AddMembersActivity.Companion.getInstance().finish();
		   if (pendingRequest != null) {
			   pendingRequest.dispose();
		   }
		   if (shareRequest != null) {
			   shareRequest.dispose();
		   }
	    }

		/**
		 * Builds a chat-type-2 request from the static name and image path plus the intent flags;
		 * by now imagePath holds the uploaded link set in uploadImageAndCreate.
		 */
		private void createGroup(ArrayList<String> members) {
			creating = true;
			CreateGroupRequest request = new CreateGroupRequest();
			request.setPhones(members);
			request.setName(groupName);
			request.setChatType(2);
			request.setChannel(channelGroup);
			request.setHistoryVisible(historyVisible);
			request.setLiveGroupDefault(liveGroupDefault);
			request.setImageUrl(imagePath);

			ServerApi.createGroup(request, new JsonResponseHandler(GroupEditMembersActivity.this, false) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);

					try {
						// getString and getJSONObject throw when a key is missing, so any absent
						// field lands in the catch, which hides the progress bar.
						boolean isSuccess = response.getBoolean("isSuccess");
						String status = response.getString("status");
						String errorCode = response.getString("errorCode");
						String value = response.getString("value");

						JSONObject data = response.getJSONObject("value");
						JSONArray jsonArrayAdmins = data.optJSONArray("admins");
						JSONArray jsonArrayPhones = data.optJSONArray("phones");

						// The group is parsed from the same "value" object and added to the user's
						// private groups before saveAndOpenChat, so it is already listed when the
						// chat opens.
						if (isSuccess && !value.equals("")) {
							ArrayList<String> admins = Util.parseJsonArrayToArrayList(jsonArrayAdmins);

							Gson gson = GsonHelper.getFullGsonSerializer();
							String jsonString = response.getJSONObject("value").toString();
							Group newGroup = gson.fromJson(jsonString, Group.class);

							// Add new group to my groups
							Util.getMyUser().getMyPrivateGroups().add(newGroup);
							PubnubManager.INSTANCE.subscribeChannel(newGroup.getId());
							saveAndOpenChat(admins, newGroup);
						}

					} catch (Exception e) {
						if (Util.isDebug()) e.printStackTrace();
						progressBar.setVisibility(View.GONE);
					}

				}
			});
		}

		/**
		 * Subscribes to the chat's channel, closes the group-create, add-members and new-message
		 * screens, opens the chat, then finishes this activity.
		 */
		private void finishWithChat(Chat chat) {
			PubnubManager.INSTANCE.subscribeChannel(chat.getId());
			if (GroupCreateActivity.instance != null)
				GroupCreateActivity.instance.finish();
			ActivityNavigator.getSharedInstance().finishAddMembers();
			ActivityNavigator.getSharedInstance().finishNewMessage();
			ActivityNavigator.getSharedInstance().openChatInner(GroupEditMembersActivity.this,  chat.getId(), null, null, null, null, null);
			finish();
		}

	    private void submitMembers() {
	    	progressBar.setVisibility(View.VISIBLE);
	    	
	    	// Blocked-list mode sends the phone numbers from groupMembers rather than the
	    	// adapter's list, and returns before the header button is disabled; success finishes
	    	// the screen, and failure only hides the progress bar.
	    	if (mode == 999) {
	    		ArrayList<String> blockList = new ArrayList<String>();
	    		for (int i = 0; (groupMembers != null) && (i < groupMembers.size()); i++)
				{
	    			blockList.add(groupMembers.get(i).getPhoneNumber());
				}
	    		
	    		ServerApi.setLocationBlockedList(blockList, new JsonResponseHandler(this, true) {
	    			
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);

						progressBar.setVisibility(View.GONE);
					}
					
	    			@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						
						try {
							finish();
							
						} catch (Exception e) {
							if (Util.isDebug()) e.printStackTrace();
							progressBar.setVisibility(View.GONE);
						}
					}
				});
	    		
	    		return;
	    	}
	    	

			// Disabled before the request, so further taps on create cannot start a second request
			// while the first is running.
			headerButton.setTextColor(getResources().getColor(R.color.button_disabled));
			headerButton.setEnabled(false);

			final ArrayList<String> members = new ArrayList<String>();
			// The loop condition tolerates a missing adapter or member list and yields an empty
			// phone list instead of throwing.
			for (int i = 0; (membersAdapter != null) && (membersAdapter.getUsers() != null) && (i < membersAdapter.getUsers().size());i++)
				members.add(membersAdapter.getUsers().get(i).getPhoneNumber());

	        // Creating a broadcast
	        if ((mode != 2)
				&& (mode != 5)) {
	        	// Every mode other than 2 and 5 falls through to broadcast creation.
	        	ServerApi.createBroadcast(members, groupName, new JsonResponseHandler(this, true)
	        	{
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						try {
							// These use opt methods, so missing fields give defaults instead of
							// throwing; a missing "value" object makes data null, and the next
							// line then throws into the catch.
							final boolean isSuccess = response.optBoolean("isSuccess");
							final String status = response.optString("status");
							final String errorCode = response.optString("errorCode");

							final String value = response.optString("value");

							final JSONObject data = response.optJSONObject("value");
							final JSONArray jsonArrayPhones = data.optJSONArray("phones");

							if (isSuccess && !value.equals("")) {
								// A broadcast's admin list is only its "owner" field, whereas
								// groups read an "admins" array.
								final ArrayList<String> admins = new ArrayList<String>();

								admins.add(data.optString("owner"));

								final ArrayList<String> phones = Util.parseJsonArrayToArrayList(jsonArrayPhones);

	    						Gson gson = GsonHelper.getFullGsonSerializer();
	    						String jsonString = response.getJSONObject("value").toString();
								Chat newBroadcast = gson.fromJson(jsonString, Chat.class);

								// The name chosen for the list replaces whatever name the parsed
								// object carries.
								newBroadcast.setName(groupName);

								saveAndOpenChat(admins, newBroadcast);
							}

						} catch (Exception e) {
							if (Util.isDebug()) e.printStackTrace();
							progressBar.setVisibility(View.GONE);
						}
					}
				});
	        }
	        // Creating a group
	        else {
	        	// Group creation waits for the image upload; see uploadImageAndCreate.
	        	uploadImageAndCreate(members);
	        	
	        	
	        }
	    }

	/**
	 * Replaces the static member list, rebuilds the adapter and refreshes the create button. The
	 * data-set observer keeps the button in step with later edits, and in modes 2 and 5 the list
	 * is submitted at once.
	 */
	private void bindMembers(ArrayList<User> members) {
		groupMembers = members;

		membersAdapter = new EditMembersAdapter(this, groupMembers);
		membersListView.setAdapter(membersAdapter);

		updateCreateButton();

		// Adding observers so the create button is updated when the list changes
		membersAdapter.registerDataSetObserver(new DataSetObserver() {
    		public void onChanged() {
            	updateCreateButton();
                super.onChanged();
            }
        });

		if ((mode == 2) || (mode == 5))
			submitMembers();
	}

		/**
		 * Stores the chat locally with its admins first, then either buys the package, which opens
		 * the chat only on success, or opens the chat directly.
		 */
		private void saveAndOpenChat(ArrayList<String> admins, Chat chat) {
			Util.addNewGroupChat(chat, admins, null, true);

			if (requiresPackage) {
				purchasePackageThenCreate(chat);
			} else {
				finishWithChat(chat);
			}
		}


	   // Upload the group image and create the group once the upload has succeeded
		private void uploadImageAndCreate(ArrayList<String> members) {
			// Nothing happens unless an AddMembersActivity instance exists, because it supplies
			// both the context for the upload and the lifecycle owner for the observer.
			if (AddMembersActivity.Companion.getInstance() != null) {
				UtilsV2.INSTANCE.uploadGroupImage(AddMembersActivity.Companion.getInstance(),
						"temp_group_id",
						imagePath,
						5);

				// The observer can fire several times. The first SUCCEEDED entry seen while
				// creating is still false starts createGroup, which sets creating, so later
				// notifications are ignored.
				WorkManager.getInstance(AddMembersActivity.Companion.getInstance())
						.getWorkInfosForUniqueWorkLiveData("ChatMediaWorkertemp_group_id5")
						.observe(AddMembersActivity.Companion.getInstance(), new Observer<List<WorkInfo>>() {
							@Override
							public void onChanged(List<WorkInfo> workStatuses) {
								for (WorkInfo workInfo : workStatuses) {
									if (workInfo.getState() == WorkInfo.State.SUCCEEDED  && !creating) {
										// Use the uploaded image's link
										imagePath = workInfo.getOutputData().getString("link");
										createGroup(members);
									}
								}
							}
						});
			}
		}
	    
	    /**
	     * Example: one member disables the button and two enable it, while mode 999 enables it
	     * even when the list is empty or null; canCreate mirrors the button state.
	     */
	    private void updateCreateButton() {
	    	// enable the button when we have at least 2 members
	    	if (((groupMembers != null) && (groupMembers.size() >= 2)) || (mode == 999)) {
				headerButton.setTextColor(getResources().getColor(R.color.red_3));
				headerButton.setEnabled(true);
				canCreate = true;
			} else {
				headerButton.setTextColor(getResources().getColor(R.color.button_disabled));
				headerButton.setEnabled(false);
				canCreate = false;
			}
	    }
	    
	    
	    /***************************************** Public methods *******************************************/

	    public void onMembersLoaded(ArrayList<User> members) {
	    	// A null list is ignored, and the current binding stays as it is.
	    	if (members != null) {
				bindMembers(members);
	    	}
		}
	    
	    /**************************************** Implemented methods ***************************************/
	    
	    @Override
		public void onClick(View v) {
	    	ClickTracer.enter(v);
	    	try {
	        // Mode 999 opens the add screen in its own mode, and every other mode opens it as mode
	        // 2, passing the current members along.
	        if (v.getId() == R.id.new_group_header_edit_members_add_members_button)
	        {
	        	if (mode == 999) {
	        		ActivityNavigator.getSharedInstance().openAddMembers(this, mode, null, true, null, null, false, groupMembers);

				} else {
					ActivityNavigator.getSharedInstance().openAddMembers(this, 2, null, true, null, null, false, groupMembers);
				}
            
	        }
	    	} finally {
	    		ClickTracer.exit();
	    	}
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
			
			// MODE LOCATION BLOCKS
			if (mode == 999) {
				// Location-block mode fetches the blocked users on every resume, stores each one
				// through Util.addOrUpdateDbUser, adds those not already in groupMembers and
				// rebinds; a parse error is printed only in debug builds and leaves the list
				// unbound.
				ServerApi.getBlockedUsers(new JsonResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						try {
				    		Type listType = new TypeToken<ArrayList<User>>(){}.getType();
							Gson gson = GsonHelper.getFullGsonSerializer();
				    		
							ArrayList<User> locationBlockedUsers = gson.fromJson(response.getJSONObject("value").getJSONArray("locationBlocked").toString(), listType);
							
							for (int i = 0; i < locationBlockedUsers.size(); i++) {
								User user = Util.addOrUpdateDbUser(locationBlockedUsers.get(i));

								if (groupMembers == null)
									groupMembers = new ArrayList<User>();

								// contains compares with User equality, so whether repeats are
								// skipped depends on how User implements equals.
								if (!groupMembers.contains(user))
									groupMembers.add(user);
							}
							
							bindMembers(groupMembers);
						} catch (Exception e) {
							if (Util.isDebug()) e.printStackTrace();
						}
					}
				});
			}
			else {

				// Intent members are bound only while the stored contact list is still null.
				// Otherwise, mode 5 shows the share sheet for the chat loaded by groupId, and
				// other modes reopen the add-members screen with the current list.
				if ((groupMembers != null) && (AppPreferences.getInstance().getUserList("group_contact_list") == null)) {
					bindMembers(groupMembers);

				} else {
					if (mode == 5) {
						Single<Chat> toDispose = groupRepository.getChat(groupId);
						shareRequest = toDispose
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribeWith(new DisposableSingleObserver<Chat>() {
									@Override
									public void onSuccess(Chat chat) {
										ShareLauncher.INSTANCE.showChatShare(chat, getSupportFragmentManager(), false, false);
									}

									@Override
									public void onError(Throwable error) {
										if (Util.isDebug()) error.printStackTrace();
									}
								});

					} else {
						ActivityNavigator.getSharedInstance().openAddMembers(this, mode, null, true, null, null, true, groupMembers);
					}
				}
			}
		}
	    
	    @Override
	   	protected void onStop()
	   	{
	   		super.onStop();
	   		mLogger.printInfo("ACTIVITY STOP", "GroupEditMembersActivity on stop");
	   	}
}
