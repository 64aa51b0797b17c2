#!/usr/bin/env bash
# A print service for the printing tests: CUPS with a PDF printer ("PDF", output in ~/PDF or
# /var/spool/cups-pdf/ANONYMOUS) as the default printer. Installs the packages only when missing,
# starts cupsd when it is not running, and adds the printer once.
set -euo pipefail
need=()
command -v cupsd >/dev/null || need+=(cups)
command -v lpr >/dev/null || need+=(cups-bsd)        # Java's print jobs spool through lpr
[ -e /usr/lib/cups/backend/cups-pdf ] || need+=(printer-driver-cups-pdf)
command -v pdftotext >/dev/null || need+=(poppler-utils)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends "${need[@]}" >/dev/null
fi
running() { lpstat -r 2>/dev/null | grep -q "is running"; }
if ! running; then
  /usr/sbin/cupsd
  for i in $(seq 1 50); do running && break; sleep 0.2; done
fi
if ! lpstat -p PDF >/dev/null 2>&1; then
  ppd=$(ls /usr/share/ppd/cups-pdf/*.ppd 2>/dev/null | head -1 || true)
  if [ -n "$ppd" ]; then lpadmin -p PDF -v cups-pdf:/ -E -P "$ppd"
  else lpadmin -p PDF -v cups-pdf:/ -E -m everywhere 2>/dev/null || lpadmin -p PDF -v cups-pdf:/ -E; fi
fi
cupsenable PDF >/dev/null 2>&1 || true
cupsaccept PDF >/dev/null 2>&1 || true
lpadmin -d PDF
