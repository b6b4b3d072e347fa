/*
 * Shows the support screen and turns each button into an intent: a link, the dialer, email or a
 * share sheet. Every intent goes through open, which catches a failed start and shows a toast. The
 * companion's handlers take the fragment as a parameter and reach its private open and openLink.
 */
package com.garvedex.ui.settings.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garvedex.databinding.FragmentSupportBinding

/**
 * Support screen: each button opens one contact channel, with the contacts the share text in
 * SettingsHostFragment gives.
 */
class SupportFragment : Fragment() {

    private var _binding: FragmentSupportBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)

        binding.btnWhatsapp.setOnClickListener(SupportClickListener(this, 1))
        binding.btnTelegram.setOnClickListener(SupportClickListener(this, 2))
        binding.btnGmail.setOnClickListener(SupportClickListener(this, 3))
        binding.btnFacebook.setOnClickListener(SupportClickListener(this, 4))
        binding.btnWebsite.setOnClickListener(SupportClickListener(this, 5))
        // The download page is the site itself.
        binding.btnUpdate.setOnClickListener(SupportClickListener(this, 5))
        // These two links open directly from lambdas rather than through SupportClickListener, but
        // they still pass through open.
        binding.btnInstagram.setOnClickListener { openLink("https://www.instagram.com/topuppro.app") }
        binding.btnYoutube.setOnClickListener { openLink("https://www.youtube.com/@TopUpPro") }

        return binding.root
    }

    private fun openLink(url: String) {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the intent.
     * That exception and any other one end in a toast.
     */
    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), "تعذر فتح الرابط", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be freed while the fragment object stays on the
        // back stack.
        _binding = null
    }

    companion object {
        // The support number of the share text in SettingsHostFragment; the activation screen
        // uses it too.
        internal const val PHONE = "00000000000000"
        private const val WEBSITE = "https://topuppro.example/"

        @JvmStatic
        fun onCallClick(fragment: SupportFragment, view: View) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call.
            fragment.open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$PHONE")))
        }

        @JvmStatic
        fun onWhatsappClick(fragment: SupportFragment, view: View) {
            // wa.me takes the international number without its 00 prefix.
            fragment.openLink("https://wa.me/${PHONE.removePrefix("00")}")
        }

        @JvmStatic
        fun onTelegramClick(fragment: SupportFragment, view: View) {
            fragment.openLink("https://t.me/topuppro_channel")
        }

        @JvmStatic
        fun onEmailClick(fragment: SupportFragment, view: View) {
            // ACTION_SENDTO with a mailto URI is handled only by email apps.
            fragment.open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@topuppro.example")))
        }

        @JvmStatic
        fun onFacebookClick(fragment: SupportFragment, view: View) {
            fragment.openLink("https://www.facebook.com/share/topuppro/")
        }

        @JvmStatic
        fun onWebsiteClick(fragment: SupportFragment, view: View) {
            fragment.openLink(WEBSITE)
        }

        @JvmStatic
        fun onShareClick(fragment: SupportFragment, view: View) {
            // The shared text is just the site address; createChooser asks for the target app each
            // time.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, WEBSITE)
            }
            fragment.open(Intent.createChooser(intent, "مشاركة التطبيق"))
        }

        @JvmStatic
        fun onBackClick(fragment: SupportFragment, view: View) {
            // SettingsHostFragment shows its list again once its back stack is empty.
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
